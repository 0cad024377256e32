/*
 * Counts resumed screens, with no locking on its fields. When a pause brings the count to zero,
 * backgroundSince is stamped. The next resume from zero compares the time since then with
 * FOREGROUND_GAP_MS. Calls must arrive as resume/pause pairs in order.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.content.Context;

/**
 * Follows the app's screens as they resume and pause, to tell when the app comes back to the
 * foreground: a screen that resumes when none was resumed, after the app spent at least
 * FOREGROUND_GAP_MS in the background, brings the app data's onAppForeground.
 */
public class ActivityTracker {
    /**
     * Thirty seconds. For example, going to the background at t and resuming at t+45 s calls
     * onAppForeground, but resuming at t+10 s does not.
     */
    static final long FOREGROUND_GAP_MS = 30 * 1000;

    final Context context;
    final BaseAppData appData;
    private int resumedCount;
    private long backgroundSince;

    public ActivityTracker(Context context, BaseAppData appData) {
        this.context = context;
        this.appData = appData;
    }

    public void onActivityResumed(Activity activity) {
        boolean wasInBackground = resumedCount <= 0;
        resumedCount = wasInBackground ? 1 : resumedCount + 1;
        // backgroundSince is zero until the first pause to zero, and again after clear, so a first
        // launch never counts as a return.
        if (wasInBackground && backgroundSince > 0
                && System.currentTimeMillis() - backgroundSince >= FOREGROUND_GAP_MS) {
            appData.onAppForeground();
        }
    }

    public void onActivityPaused(Activity activity) {
        // Keeps the count from going negative when a pause comes without a matching resume.
        if (resumedCount > 0) {
            resumedCount--;
        }
        // A pause while another screen is still resumed, e.g. a count going from 2 to 1, leaves
        // the stamp alone.
        if (resumedCount == 0) {
            backgroundSince = System.currentTimeMillis();
        }
    }

    public void clear() {
        resumedCount = 0;
        backgroundSince = 0;
    }
}
