/*
 * Both callbacks take no arguments, so a listener must read the current update and network state
 * for itself when told.
 */
package com.ss.android.sdk.app;

/**
 * Told by UpdateManager when a version check has finished, so the screen can redraw its update
 * row.
 */
public interface ActivityEventListener
{

    public abstract void onUpdateStateChanged();

    /**
     * Told when the network state, and with it what is known of a newer version, has changed.
     */
    public abstract void onNetworkChanged();
}
