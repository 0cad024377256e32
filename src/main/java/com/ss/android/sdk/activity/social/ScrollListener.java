/*
 * Asks SocialListFragment to load more when the end of the list shows.
 */
package com.ss.android.sdk.activity.social;

import android.widget.AbsListView;

class ScrollListener
        implements android.widget.AbsListView.OnScrollListener
{

    final SocialListFragment fragment;

    ScrollListener(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The last item has become visible.
        if(totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount)
            fragment.loadMoreIfAtBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
    }
}
