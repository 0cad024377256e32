/*
 * One callback; an implementer receives both the resulting scrollY and the requested deltaY, so it
 * can compare where the view ended with how far it was asked to move.
 */
package com.ss.android.article.base.app;

import android.view.View;

/**
 * Receives the over-scroll of a MyListViewV9 or MyWebViewV9: the new scroll y, whether it was
 * clamped, the requested delta and the scroll range.
 */
public interface OverScrollListener {
    public void onScrollChanged(View view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY);
}
