/*
 * Asks the media-profile fragment for another page once the last row comes into view. It acts only
 * while no request is in flight, the list is non-empty, cacheHolder allows more pages or
 * refreshing, and the list has more than one row; moveHeldItem then makes its own checks.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class PgcScrollListener implements AbsListView.OnScrollListener {
    final PgcArticleFragment fragment;
    
    PgcScrollListener(PgcArticleFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Check if scrolling to bottom to load more.
        if (!fragment.hasInit && !fragment.items.isEmpty()) {
            if ((fragment.cacheHolder.hasMore || fragment.cacheHolder.refreshable) && totalItemCount > 1) {
                // E.g. 25 rows with first visible 19 and 6 visible reaches the end exactly.
                if (totalItemCount == firstVisibleItem + visibleItemCount) {
                    fragment.moveHeldItem();
                }
            }
        }
    }

}
