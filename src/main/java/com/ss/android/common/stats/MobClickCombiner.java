/*
 * Both overloads forward unchanged to the matching EventLogger.onEvent, so the events land in
 * AppLog under the "umeng" category.
 */
package com.ss.android.common.stats;

import android.content.Context;

import com.ss.android.common.event.EventLogger;

/**
 * The name the detail screen reports its events under; see {@link EventLogger}.
 */
public class MobClickCombiner {

    public static void onEvent(Context context, String tag, String label) {
        // Recorded with value and extValue set to 0.
        EventLogger.onEvent(context, tag, label);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        EventLogger.onEvent(context, tag, label, value, extValue);
    }
}
