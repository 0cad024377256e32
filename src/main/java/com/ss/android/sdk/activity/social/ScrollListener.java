package com.ss.android.sdk.activity.social;

import android.widget.AbsListView;

/**
 * Triggers loading more when the list is scrolled to its end.
 */
class ScrollListener
        implements android.widget.AbsListView.OnScrollListener
{

    final SocialListFragment fragment;

    ScrollListener(SocialListFragment socialliststateadapter)
    {
        fragment = socialliststateadapter;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The last item has become visible.
        if(k > 1 && k == i + j)
            fragment.loadMoreIfAtBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
