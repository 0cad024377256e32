/*
 * init has an empty body, so calling it once, twice or never changes nothing.
 */
package com.ss.android.common.stats;

import android.content.Context;

/**
 * The statistics agent. The app has no statistics service behind it (events stay in the
 * in-memory AppLog), so there is nothing to start.
 */
public class StatsAgent {

    public static void init(Context context) {
    }
}
