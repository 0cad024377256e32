/*
 * Asks the recent-articles fragment for more pages as its list nears the end. When scrolling comes
 * to rest, the last visible row is the adapter's last item and the network is up, it starts a load
 * tagged "pre_load_more" and logs an event. During scrolling, it calls loadMoreIfNeeded once five
 * or fewer rows lie past the visible window.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

import com.ss.android.common.event.EventLogger;

class ArticleScrollListener implements AbsListView.OnScrollListener {
    final ArticleRecentFragment fragment;
    
    ArticleScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pre-load more when scroll near the bottom of the article list.
        if (scrollState == SCROLL_STATE_IDLE && fragment.listView != null && fragment.adapter != null) {
            if (fragment.isViewValid()) {
                // Any exception from the checks or the load is swallowed, so it never leaves the
                // scroll callback.
                try {
                    if (fragment.netStateMonitor.isNetworkOn()) {
                        // Subtracting the header count turns a list position into an adapter
                        // index; e.g. last visible position 12 with 1 header checks item 11.
                        int position = fragment.listView.getLastVisiblePosition() -
                            fragment.listView.getHeaderViewsCount();
                        boolean isLastOne  = fragment.adapter.isLastItem(position);
                        if (isLastOne) {
                            fragment.startLoadMore("pre_load_more");
                            EventLogger.onEvent(fragment.getActivity(),
                                    "category", "pre_load_more_all");
                        }
                    }
                } catch (Exception e) {
                    // nothing. Ignore it.
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example: 30 items, first visible 20 and 6 visible gives 30 <= 31, so a load is
        // requested; a list of one item or none never triggers it.
        if (totalItemCount > 1 && totalItemCount <= (firstVisibleItem + visibleItemCount + 5)) {
            fragment.loadMoreIfNeeded();
        }
    }
}
