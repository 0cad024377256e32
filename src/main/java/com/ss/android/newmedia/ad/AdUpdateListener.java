/*
 * A single no-argument callback, which AdManager calls on the main thread.
 */
package com.ss.android.newmedia.ad;

/**
 * Told when the ad slots have changed.
 */
public interface AdUpdateListener {

    void onAdUpdated();
}
