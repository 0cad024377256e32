/*
 * Each callback receives the screen that changed, so one listener can follow many screens.
 */
package com.ss.android.common.app;

import android.app.Activity;

/**
 * Told when one of the app's screens comes to the foreground or leaves it.
 */
public interface ActivityStateListener {

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
