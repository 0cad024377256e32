package com.ss.android.common.prefetch;

import com.ss.android.common.loader.LoaderCallback;

/**
 * The work of a {@link Prefetcher}: a {@link LoaderCallback}.
 */
public interface PrefetchListener<K, P, A, B, R> extends LoaderCallback<K, P, A, B, R> {
}
