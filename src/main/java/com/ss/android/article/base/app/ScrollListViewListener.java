package com.ss.android.article.base.app;

import android.view.View;

/**
 * Forwards list scroll events to DetailScrollView. It must only be attached to a MyListViewV9,
 * because of the cast.
 */
class ScrollListViewListener implements OverScrollListener
{
    final DetailScrollView scrollView;
    
    ScrollListViewListener(DetailScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(View view, int i, boolean flag, int j, int k)
    {
        dispatchScroll((MyListViewV9)view, i, flag, j, k);
    }

    public void dispatchScroll(MyListViewV9 listView, int i, boolean flag, int j, int k)
    {
        scrollView.onListViewScrollChanged(listView, i, flag, j, k);
    }
}
