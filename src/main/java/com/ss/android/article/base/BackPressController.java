/*
 * Keeps the time of the last unconfirmed press and compares each new press against it.
 */
package com.ss.android.article.base;

import android.app.Activity;

import com.ss.android.common.util.ViewUtils;

/**
 * Back on the main screen: the first press only shows a tip, a second press within two seconds
 * leaves the app.
 */
public class BackPressController {
    private static final long CONFIRM_INTERVAL_MS = 2000L;

    private Activity activity;
    private long lastPressTime;

    public BackPressController(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // Zero makes the next press count as a first press.
        lastPressTime = 0L;
    }

    public void onBackPressed() {
        if (activity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a tip at 10000 ms and a press at 11500 ms give 1500 ≤ 2000, so the activity
        // finishes. A press at 12500 ms would instead show the tip again and restart the window.
        if (now - lastPressTime <= CONFIRM_INTERVAL_MS) {
            activity.finish();
        } else {
            lastPressTime = now;
            ViewUtils.showToast(activity, R.string.back_pressed_continuous_tip);
        }
    }

    public void onDestroy() {
        activity = null;
    }
}
