/*
 * Holds the splash activity it was built with and sends every tap of the ad text to its openAd.
 */
package com.ss.android.sdk.activity;

import android.view.View;

/**
 * A tap on the splash ad opens it.
 */
class SplashAdClickListener implements View.OnClickListener
{

    SplashAdClickListener(SplashAdActivity splashadactivity)
    {
        activity = splashadactivity;
    }

    public void onClick(View view)
    {
        activity.openAd();
    }

    final SplashAdActivity activity;
}
