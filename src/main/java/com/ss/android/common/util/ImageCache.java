/*
 * A one-way stop flag: every stopping name sets it, and nothing clears it, so a stopped handle
 * stays stopped.
 */
package com.ss.android.common.util;

/**
 * The handle a screen shares with its image loaders (AvatarImageLoader, ListImageLoader,
 * AsyncImageLoader...): once the screen stops it (clear, stop, release or destroy, as the
 * screens spell it), the loaders see isStopped() and drop their pending and running loads.
 */
public class ImageCache {

    /**
     * Volatile, so loader threads see the stop without locking.
     */
    private volatile boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    public void clear() {
        stop();
    }

    public void release() {
        stop();
    }

    public void destroy() {
        stop();
    }
}
