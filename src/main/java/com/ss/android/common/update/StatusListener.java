/*
 * A single callback carries both the new state and the kind of connection, so a listener needs no
 * second lookup.
 */
package com.ss.android.common.update;

/**
 * Told when the device's connection comes or goes (type is a ConnectivityManager.TYPE_*).
 */
public interface StatusListener {

    void onConnectionChanged(boolean connected, int type);
}
