/*
 * Forwards over-scroll reports from a list view to DetailScrollView.onListViewScrollChanged with
 * the same arguments.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ScrollListViewListener implements OverScrollListener
{
    final DetailScrollView scrollView;
    
    ScrollListViewListener(DetailScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(View view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY)
    {
        // The view is cast to MyListViewV9, so this listener must only be set on one.
        dispatchScroll((MyListViewV9)view, scrollY, clampedY, deltaY, scrollRangeY);
    }

    public void dispatchScroll(MyListViewV9 listView, int scrollY, boolean clampedY, int deltaY, int scrollRangeY)
    {
        scrollView.onListViewScrollChanged(listView, scrollY, clampedY, deltaY, scrollRangeY);
    }
}
