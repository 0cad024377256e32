package com.tracking.ad;

/**
 * Stand-in for the ad SDK's view tracker (com.tracking.ad.ViewTracker), which watches an ad view
 * until it is detached from it. Nothing is tracked here; it records that it was detached.
 */
public class ViewTracker {

    /** Whether detach() was called. */
    public boolean detached;

    public void detach() {
        detached = true;
    }
}
