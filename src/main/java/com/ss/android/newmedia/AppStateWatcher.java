/*
 * Acts as both an activity lifecycle callback and a connectivity broadcast receiver, turning each
 * event into a call on the app data. Only resumes, pauses and connection changes are passed on;
 * the other callbacks are empty. register does not check for an earlier registration, so it should
 * run once.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Tells the app data what happens to the app: its screens resuming and pausing, and the device's
 * connection coming and going. Registered with the Application when the app data starts.
 */
class AppStateWatcher extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    final BaseAppData appData;

    AppStateWatcher(BaseAppData appData) {
        this.appData = appData;
    }

    void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is read when the broadcast arrives, so the state passed on is the
        // current one and not what the intent carried.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        // A lost connection is passed as type -1. A live one passes its ConnectivityManager type,
        // e.g. TYPE_WIFI.
        appData.onConnectionChanged(connected, connected ? info.getType() : -1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Lifecycle callbacks come on the main thread, so ActivityTracker's unlocked counter sees
        // them in order.
        appData.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        appData.onActivityPaused(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
