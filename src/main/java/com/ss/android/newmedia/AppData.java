/*
 * An abstract view of the app data. Its static accessors return the BaseAppData singleton and its
 * dim filter, so code written against AppData always reaches BaseAppData's single instance and
 * filter.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;

/**
 * The app data as the comment lists see it (BaseAppData is one): the user's modes and the build's
 * features, and the filter that dims images at night.
 */
public abstract class AppData {

    public static AppData getInstance() {
        return BaseAppData.getInstance();
    }

    public static ColorFilter getNightColorFilter() {
        return BaseAppData.getDimColorFilter();
    }

    public abstract boolean isNightModeToggled();

    public abstract boolean isDebugBuild();

    public abstract boolean isDownloadEnabled();

    public abstract boolean isFeedbackEnabled();

    public abstract boolean needsLogin();

    /**
     * The id, category, list entry and style are passed to the implementation, which builds the
     * intent that opens that item.
     */
    public abstract Intent buildIntentForItem(Context context, long id, String category, String listEntry, int style);

    public abstract void setCommentHintShowedAndSave(Context context, boolean show);
}
