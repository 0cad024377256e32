/*
 * Static helpers: a reflective probe for a hasSmartBar method on Build, and null-safe setters for
 * an activity's action bar.
 */
package com.ss.android.newmedia.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;

/**
 * The action bar at the bottom of the screen that some devices have instead of a menu key (their
 * Build has hasSmartBar()), which the detail page uses for its tool bar.
 */
public class SmartBarHelper {

    public static boolean isEnabled() {
        try {
            // Reflection is used because the method is not part of the standard Build class; a
            // missing method, a non-boolean or a null result all land in the catch and give false.
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDisplayHomeAsUp(Activity activity, boolean enabled) {
        // Null when the activity has no action bar, and both setters then do nothing.
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public static void setNavigationMode(Activity activity, int mode) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setNavigationMode(mode);
        }
    }
}
