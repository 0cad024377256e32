/*
 * Holds the BaseSplashActivity it was built with and calls its splashTimeUp each time it runs.
 */
package com.ss.android.sdk.activity;

/**
 * Ends the splash time of a BaseSplashActivity.
 */
class SplashDoneRunnable implements Runnable
{

    SplashDoneRunnable(BaseSplashActivity basesplashactivity)
    {
        activity = basesplashactivity;
    }

    public void run()
    {
        activity.splashTimeUp();
    }

    final BaseSplashActivity activity;
}
