/*
 * Passes all six arguments to AppLog.onEvent unchanged; unlike EventLogger, it lets the caller
 * pick the category.
 */
package com.ss.android.common.stats;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Reports an event under a category of its own to {@link AppLog}.
 */
public class StatsLogger {

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        AppLog.onEvent(context, category, tag, label, value, extValue);
    }
}
