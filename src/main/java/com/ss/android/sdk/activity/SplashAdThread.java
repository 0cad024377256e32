/*
 * Runs one GET on its own worker thread and reads data.splash from the JSON reply. It hands the
 * first entry to SplashAdActivity.setAd, or null when that list is missing or empty.
 */
package com.ss.android.sdk.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;

/**
 * Asks the ad server for the current splash ad and keeps its answer in SplashAdActivity.
 */
class SplashAdThread extends BaseWorker
{

    SplashAdThread(String url)
    {
        super("SplashAdThread");
        this.url = url;
    }

    public void run()
    {
        try
        {
            JSONObject json = new JSONObject(NetworkUtils.executeGet(20480, url));
            JSONObject data = json.optJSONObject("data");
            JSONArray ads = data != null ? data.optJSONArray("splash") : null;
            // Only a reply that isApiSuccess accepts replaces the held ad; a failed call or any
            // exception, caught silently, keeps the previous one.
            if(isApiSuccess(json))
                SplashAdActivity.setAd(ads != null && ads.length() > 0 ? ads.optJSONObject(0) : null);
        }
        catch(Exception e)
        {
        }
    }

    private final String url;
}
