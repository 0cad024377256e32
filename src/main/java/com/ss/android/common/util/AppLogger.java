/*
 * Each method passes straight to the Logger method of the same level, so the debug-only rule for
 * verbose and debug lines holds under every name here.
 */
package com.ss.android.common.util;

/**
 * The same log as {@link Logger} under the longer names that part of the code uses.
 */
public class AppLogger {

    public static boolean isDebug() {
        return Logger.isDebug();
    }

    public static boolean isDebugEnabled() {
        return Logger.isDebug();
    }

    public static void verbose(String tag, String msg) {
        // Written only while Logger.isDebug is true.
        Logger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    /**
     * Info, warn and error lines are always written.
     */
    public static void info(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
