/*
 * Every overload ends in the five-argument onEvent, which passes the event to AppLog under the
 * fixed "umeng" category; logEvent, onEventWithValue and onEventWithValues are aliases that give
 * the same result.
 */
package com.ss.android.common.event;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Reports a user action (event tag and label, with an optional value and extra value) to the
 * app's event log, {@link AppLog}, under the "umeng" category.
 */
public class EventLogger {

    public static void onEvent(Context context, String tag, String label) {
        // Without values, value and extValue are recorded as 0, so they can't be told apart from
        // an explicit 0.
        onEvent(context, tag, label, 0L, 0L);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        // The context is only passed along to AppLog.
        AppLog.onEvent(context, "umeng", tag, label, value, extValue);
    }

    public static void logEvent(Context context, String tag, String label) {
        onEvent(context, tag, label, 0L, 0L);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onEventWithValues(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }
}
