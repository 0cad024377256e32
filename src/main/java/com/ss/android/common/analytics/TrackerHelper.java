/*
 * init takes its four arguments and does nothing with them.
 */
package com.ss.android.common.analytics;

import android.content.Context;

/**
 * The page-view tracker (app name, tracking id, dry-run flag). The app has no tracking service
 * behind it, so there is nothing to start.
 */
public class TrackerHelper {

    public static void init(String appName, Context context, String trackingId, boolean dryRun) {
    }
}
