/*
 * Adds no behaviour of its own: its pending limit, ordering and threading are those of
 * AsyncLoader.
 */
package com.ss.android.common.prefetch;

import com.ss.android.common.load.AsyncLoader;

/**
 * Loads items ahead of their display: an {@link AsyncLoader} fed with {@link PrefetchItem}s.
 */
public class Prefetcher<K, P, A, B, R> extends AsyncLoader<K, P, A, B, R> {

    /**
     * Both limits must be given, because there is no default-size constructor here.
     */
    public Prefetcher(int maxPending, int threadCount, PrefetchListener<K, P, A, B, R> listener) {
        super(maxPending, threadCount, listener);
    }
}
