package com.ss.android.newmedia.app;

/**
 * The screen an adapter loads and acts for: it shows the adapter's notices, and checks which of
 * its list's items have come into view (first visible position, number of visible rows).
 */
public interface DataLoadListener extends ToastHost {

    /** A screen without list impressions has nothing to check. */
    default void checkExposure(int firstVisible, int visibleCount) {
    }
}
