/*
 * Keeps the last connection type in a field, refreshed by a broadcast receiver and by each resume;
 * all the is-methods read that field. Resume and stop pair the registration through the listening
 * flag, so repeated calls register or unregister at most once.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Follows the device's connection for a screen: it listens for connectivity changes from its
 * creation (and again after resume/start) until it is stopped (stop, release or destroy), and
 * answers from the last state seen.
 */
public class ImpressionTracker {

    private final Context context;
    /**
     * Volatile, because the receiver writes it while other threads may read it.
     */
    private volatile NetworkType networkType;
    private boolean listening;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            networkType = NetworkUtils.getNetworkType(context);
        }
    };

    public ImpressionTracker(Context context) {
        // The application context outlives the screen, so the registration does not hold the
        // screen itself.
        this.context = context.getApplicationContext();
        resume();
    }

    /** (Re)starts listening and reads the current state. */
    public synchronized void resume() {
        // Read before registering, so a value left from before a stop is replaced at once.
        networkType = NetworkUtils.getNetworkType(context);
        if (!listening) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            listening = true;
        }
    }

    public void start() {
        resume();
    }

    /** Stops listening; the last state seen is kept. */
    public synchronized void stop() {
        if (listening) {
            // Unregistering a receiver that is not registered throws, and the flag prevents that.
            context.unregisterReceiver(receiver);
            listening = false;
        }
    }

    public void release() {
        stop();
    }

    public void destroy() {
        stop();
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public boolean isNetworkAvailable() {
        return networkType != NetworkType.NONE;
    }

    public boolean isNetworkOn() {
        return isNetworkAvailable();
    }

    public boolean isOnline() {
        return isNetworkAvailable();
    }

    public boolean isActive() {
        return isNetworkAvailable();
    }

    /** True when any connection is up (images may show unless the flow mode saves data). */
    public boolean isBottomShow() {
        return isNetworkAvailable();
    }

    public boolean isWifi() {
        // Only WIFI counts; both mobile types give false.
        return networkType == NetworkType.WIFI;
    }

    public boolean isWifiOn() {
        return isWifi();
    }

    /** True on wifi (images always show). */
    public boolean isTopShow() {
        return isWifi();
    }
}
