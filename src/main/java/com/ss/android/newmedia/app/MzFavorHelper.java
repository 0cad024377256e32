/*
 * Reports, ignoring case, whether Build.MANUFACTURER equals the single value checked; no other
 * device property is consulted.
 */
package com.ss.android.newmedia.app;

import android.os.Build;

/**
 * The system favourites of Meizu devices, which the detail page's menu offers there.
 */
public class MzFavorHelper {

    public static boolean isSupported() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
