/*
 * Forwards to AppRouter.sendTrackUrl, so the ping runs on its own thread and is skipped for an
 * empty url or when there is no network.
 */
package com.ss.android.newmedia;

import android.app.Activity;

/**
 * The ad-tracking face of AppRouter: a tip's show is reported by pinging its track url.
 */
public class AdTracker extends AppRouter {

    public static void trackShow(String trackUrl, Activity activity) {
        sendTrackUrl(trackUrl, activity);
    }
}
