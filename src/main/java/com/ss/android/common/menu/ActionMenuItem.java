/*
 * Holds one menu entry's values, fixed when it is built.
 */
package com.ss.android.common.menu;

import android.graphics.drawable.Drawable;

/**
 * One entry of an {@link ActionMenu}: the action id its listener gets, a title and an icon
 * (may be null).
 */
public class ActionMenuItem {

    /**
     * Handed to the ActionMenuListener with the entry's position; nothing here requires it to be
     * unique.
     */
    public final int actionId;
    public final String title;
    public final Drawable icon;

    public ActionMenuItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
