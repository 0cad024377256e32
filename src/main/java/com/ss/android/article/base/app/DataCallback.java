/*
 * Receives a finished feed request and whether it succeeded.
 */
package com.ss.android.article.base.app;

public abstract interface DataCallback {
    public abstract void onLoaded(boolean success, FeedRequest2 req);
}
