/*
 * Scroll listener that asks the owning list for the next page once the end of the list is on
 * screen.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class ArticleScrollListener2 implements AbsListView.OnScrollListener {
    final ArticleListBase owner;

    ArticleScrollListener2(ArticleListBase owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Fires when the last row is visible, for example first 15 plus 6 visible equals a total
        // of 21. It needs no request in flight, some data, and more than one row in total.
        if (!owner.isDataLoaded && !owner.dataList.isEmpty() && totalItemCount > 1
                && totalItemCount == firstVisibleItem + visibleItemCount) {
            owner.onPreLoad();
        }
    }
}
