/*
 * Pairs each LoaderCallback step with an alias, and each delegates to the other, so an implementer
 * overrides one name of each pair: loadArticle or doInBackground, and saveArticle or onLoaded.
 */
package com.ss.android.common.loader;

import com.ss.android.common.prefetch.PrefetchListener;

/**
 * A {@link LoaderCallback} that may instead name its two steps loadArticle (the background
 * work) and saveArticle (the result on the main thread); each name passes on to the other.
 */
public interface AsyncLoaderCallback<K, P, A, B, R> extends PrefetchListener<K, P, A, B, R> {

    default R loadArticle(K key, P param, A arg1) {
        return doInBackground(key, param, arg1);
    }

    default void saveArticle(K key, P param, A arg1, B arg2, R result) {
        onLoaded(key, param, arg1, arg2, result);
    }

    /**
     * Called on a loader thread, so an overriding loadArticle runs there as well.
     */
    @Override
    default R doInBackground(K key, P param, A arg1) {
        return loadArticle(key, param, arg1);
    }

    @Override
    default void onLoaded(K key, P param, A arg1, B arg2, R result) {
        saveArticle(key, param, arg1, arg2, result);
    }
}
