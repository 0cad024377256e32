/*
 * Splits a load into background work and a delivery on the main thread.
 */
package com.ss.android.common.loader;

/**
 * The work of an AsyncLoader: doInBackground runs on a loader thread for a request (key, param,
 * arg1), then onLoaded gets the request (with arg2) and the result on the main thread.
 */
public interface LoaderCallback<K, P, A, B, R> {

    /**
     * If this throws a RuntimeException, AsyncLoader skips onLoaded for that request.
     */
    R doInBackground(K key, P param, A arg1);

    void onLoaded(K key, P param, A arg1, B arg2, R result);
}
