/*
 * Every method writes through android.util.Log; the debug switch is looked up on each call, not
 * stored.
 */
package com.ss.android.common.util;

import android.util.Log;

/**
 * The app's log: android.util.Log under the caller's tag, with debug and verbose lines written
 * only while the "ss" tag is loggable at DEBUG (setprop log.tag.ss DEBUG).
 */
public class Logger {

    /**
     * The debug level is read from this tag, not from the caller's.
     */
    private static final String DEBUG_TAG = "ss";

    public static boolean isDebug() {
        return Log.isLoggable(DEBUG_TAG, Log.DEBUG);
    }

    public static boolean debug() {
        return isDebug();
    }

    public static void v(String tag, String msg) {
        // The caller's tag is used for the line itself; only the switch comes from DEBUG_TAG.
        if (isDebug()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
