/*
 * Keeps its state in static fields shared by every screen. showIfNeeded first starts a background
 * SplashAdThread when the last fetch is over an hour old. It then opens this activity if splashes
 * are enabled, an ad is held, and the launch came from a notification or ten minutes have passed
 * since the last show. The activity reads the held ad once in onCreate, shows its display text,
 * opens it on a tap and closes itself after its display duration.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.AdItem;

/**
 * The splash ad shown over a screen when the app is opened from a notification or the user comes
 * back to it, at most every few minutes, if the ad server has one. The last answer of the ad
 * server is kept; with no ad (the default) nothing is shown. The screens ask under several names.
 */
public class SplashAdActivity extends BaseActivity
{

    static final String SPLASH_AD_URL = "http://ad.example/2/ad/splash/";
    static final long SHOW_INTERVAL = 600000L;
    static final long FETCH_INTERVAL = 3600000L;

    static boolean sEnabled = true;
    static long sLastShowTime;
    static long sLastFetchTime;
    static JSONObject sAd;

    public static void showIfNeeded(Activity activity, boolean fromNotification)
    {
        long now = System.currentTimeMillis();
        if(now - sLastFetchTime > FETCH_INTERVAL)
        {
            // The fetch time is stamped before the thread runs, so a failed fetch is not retried
            // for another hour. An ad it brings can only serve a later call.
            sLastFetchTime = now;
            new SplashAdThread(SPLASH_AD_URL).start();
        }
        // For example, with a show 5 minutes ago, a call from a notification still shows the ad
        // while an ordinary return is skipped; after 11 minutes both show it.
        if(!sEnabled || sAd == null || !fromNotification && now - sLastShowTime < SHOW_INTERVAL)
            return;
        sLastShowTime = now;
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
    }

    public static void startIfNeeded(Activity activity, boolean fromNotification)
    {
        showIfNeeded(activity, fromNotification);
    }

    public static void showSplashAdIfNeeded(Activity activity, boolean fromNotification)
    {
        showIfNeeded(activity, fromNotification);
    }

    public static void showSplashIfNeeded(Activity activity, boolean fromNotification)
    {
        showIfNeeded(activity, fromNotification);
    }

    public static void checkSplashAd(Activity activity, boolean fromNotification)
    {
        showIfNeeded(activity, fromNotification);
    }

    /**
     * A screen that must not be covered (search, for one) turns the splash ad off while in front.
     */
    public static void setSplashEnabled(Activity activity, boolean enabled)
    {
        sEnabled = enabled;
    }

    /**
     * Keeps the ad server's answer: its first splash ad, or none.
     */
    static synchronized void setAd(JSONObject ad)
    {
        sAd = ad;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The ad is read into a local once, so a fetch that replaces sAd meanwhile cannot change
        // it mid-setup; with no ad held the activity closes at once.
        JSONObject ad = sAd;
        if(ad == null)
        {
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        adItem = new AdItem("splash");
        adItem.id = ad.optLong("id");
        adItem.displayInfo = ad.optString("display_info");
        adItem.openUrl = ad.optString("open_url");
        adItem.webUrl = ad.optString("web_url");
        // The duration is in seconds and is three when the ad gives none; for example 5 becomes a
        // 5000 ms delay before the finish runnable runs.
        adItem.displayDuration = ad.optLong("display_duration", 3L);
        TextView text = (TextView)findViewById(R.id.ss_text);
        text.setText(adItem.displayInfo);
        text.setOnClickListener(new SplashAdClickListener(this));
        text.postDelayed(new SplashAdFinishRunnable(this), adItem.displayDuration * 1000L);
    }

    /**
     * Opens the ad's page and leaves the splash.
     */
    void openAd()
    {
        AdItem.openAd(this, adItem.openUrl, adItem.displayInfo, adItem.id, false, false);
        finish();
    }

    AdItem adItem;
}
