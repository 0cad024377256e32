/*
 * Receives a finished FeedRequest and whether it succeeded; WeakUiHandler delivers it.
 */
package com.ss.android.article.base.app;

public interface MessageCallback
{
    public void onMessageResult(boolean success, FeedRequest result);
}
