/*
 * The app data calls this with a cache type and that cache's measured size.
 */
package com.ss.android.newmedia;

/**
 * Told when the app data has measured the size of its caches again.
 */
public interface CacheSizeListener {

    void onCacheSizeUpdate(int type, long cacheSize);
}
