/*
 * Hands the requested orientation straight to the activity, which keeps it until another request;
 * nothing is checked or stored here.
 */
package com.ss.android.common.util;

import android.app.Activity;

/**
 * Screen orientation of an activity.
 */
public class ScreenUtils {

    /** orientation is one of ActivityInfo.SCREEN_ORIENTATION_*. */
    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
