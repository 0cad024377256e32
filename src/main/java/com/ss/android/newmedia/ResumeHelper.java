/*
 * A stateless static hook that passes a resumed activity on to NotifyService.cancelAlert.
 */
package com.ss.android.newmedia;

import android.app.Activity;

/**
 * What the app does when one of its screens comes back: the reminder scheduled when the user left
 * is cancelled.
 */
public class ResumeHelper {

    public static void onActivityResumed(Activity activity) {
        NotifyService.cancelAlert(activity);
    }
}
