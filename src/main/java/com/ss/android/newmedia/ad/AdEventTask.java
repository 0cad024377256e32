/*
 * A one-shot BaseWorker that POSTs an ad id, a group id and a label as form parameters to the ad
 * event endpoint. It does nothing when the ad id is not positive or no network is available. Any
 * failure is caught and logged.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

/**
 * Tells the app's server of an ad event (its "show" or "click") on an item, in the background;
 * the answer is not read.
 */
public class AdEventTask extends BaseWorker {
    static final String URL = "http://api.example/2/ad/event/";

    final Context context;
    final long adId;
    final long groupId;
    final String label;

    public AdEventTask(Context context, long adId, long groupId, String label) {
        super("AdEventTask");
        // Keeps the application context, so a task started from an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.groupId = groupId;
        this.label = label;
    }

    @Override
    public void run() {
        // Checked in run, on the worker thread, rather than when the task is constructed.
        if (adId <= 0 || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            UrlBuilder body = new UrlBuilder();
            body.addParam("ad_id", adId);
            body.addParam("group_id", groupId);
            body.addParam("label", label);
            NetworkUtils.executePost(4096, URL, body.build());
        } catch (Throwable t) {
            AppLogger.debug("AdEventTask", "send ad event failed: " + t);
        }
    }
}
