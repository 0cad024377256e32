/*
 * Adds nothing to LoaderRequest, so a Prefetcher takes these like any other request.
 */
package com.ss.android.common.prefetch;

import com.ss.android.common.load.LoaderRequest;

/**
 * One request to a {@link Prefetcher}: a {@link LoaderRequest}.
 */
public class PrefetchItem<K, P, A, B> extends LoaderRequest<K, P, A, B> {

    public PrefetchItem(K key, P param, A arg1, B arg2) {
        super(key, param, arg1, arg2);
    }
}
