/*
 * Triggers paging as the search results list nears its end by calling
 * SearchFragment.loadMoreNearEnd.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment this$0;

    SearchScrollListener(SearchFragment searchfragment) {
        super();
        this$0 = searchfragment;
    }

    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is within two of the end: with first 15 and 4 visible,
        // 15 + 4 + 2 = 21 ≥ 20 rows. Lists of one row or fewer, or with no results, never trigger
        // it.
        if ((totalItemCount > 1) && (totalItemCount <= (2 + (firstVisibleItem + visibleItemCount))) && !this$0.items.isEmpty()) {
            this$0.loadMoreNearEnd();
        }
    }

    public void onScrollStateChanged(AbsListView abslistview, int newState) {
    }
}
