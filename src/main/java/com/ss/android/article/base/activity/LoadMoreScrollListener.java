/*
 * Requests the next page of favorite articles when the list is scrolled to its end, unless a load
 * is already running or nothing has been loaded yet.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final FavoriteArticleFragment host;
    
    LoadMoreScrollListener(FavoriteArticleFragment host) {
        this.host = host;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (host.isLoading)
            return;
        if (host.items.isEmpty())
            return;
        // Example: with 20 items and 12 visible starting at index 8, 8 + 12 = 20, so the end is
        // reached and the next page is requested.
        if (totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
            host.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
