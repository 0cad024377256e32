/*
 * A subclass that adds nothing; it builds the same task through AdEventTask's constructor.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

/**
 * The ad event task as the feed's adapter names it.
 */
public class AdEventTracker extends AdEventTask {

    public AdEventTracker(Context context, long adId, long groupId, String label) {
        super(context, adId, groupId, label);
    }
}
