/*
 * Keeps one eagerly created navigator for the whole process. Each call reads the application
 * context from ArticleAppData and turns it into the launcher intent of the app's own package.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.IntentUtils;

/**
 * Builds the intents that lead into the app's own screens from outside links.
 */
public class ActivityNavigator {
    private static final ActivityNavigator sInstance = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return sInstance;
    }

    /**
     * The app's main screen, the activity its launcher starts.
     */
    public Intent createMainIntent() {
        Context context = ArticleAppData.getInstance2().getAppContext().getContext();
        return IntentUtils.getLaunchIntent(context, context.getPackageName());
    }
}
