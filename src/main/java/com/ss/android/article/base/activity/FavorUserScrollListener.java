/*
 * Scroll listener that loads the next page of favor users once the bottom of the list is reached.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

import com.ss.android.common.util.NetworkUtils;

class FavorUserScrollListener implements AbsListView.OnScrollListener {
    final FavorUsersActivity owner;

    FavorUserScrollListener(FavorUsersActivity owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Loads only when a list manager exists and is idle, the activity allows more, the last
        // row is visible, the manager reports more data and the network is up.
        if (owner.userListManager != null && !owner.userListManager.isLoading()
                && owner.canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount
                && owner.userListManager.hasMore() && NetworkUtils.isNetworkAvailable(owner)) {
            owner.loadMore();
        }
    }
}
