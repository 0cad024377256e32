/*
 * Posted with the ad's display delay; the isFinishing check skips the call when a tap or the back
 * key has already ended the activity.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;

/**
 * Ends the splash ad when its display time is over.
 */
class SplashAdFinishRunnable implements Runnable
{

    SplashAdFinishRunnable(Activity activity1)
    {
        activity = activity1;
    }

    public void run()
    {
        if(!activity.isFinishing())
            activity.finish();
    }

    final Activity activity;
}
