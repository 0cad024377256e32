/*
 * Gets both the new and the old offsets, so a listener can compute the change.
 */
package com.ss.android.article.base.app;

/**
 * Receives every scroll change of a ListenerScrollView.
 */
public interface ScrollListener {
    public void onScrollChanged(ListenerScrollView scrollView, int newX, int newY, int oldX, int oldY);
}
