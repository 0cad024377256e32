/*
 * Two events from the detail scroll view: reaching the top, and changes in drag state.
 */
package com.ss.android.article.base.app;

public interface DetailScrollCallback
{
    void onScrollTop();
    void onDragChanged(boolean dragging);
}
