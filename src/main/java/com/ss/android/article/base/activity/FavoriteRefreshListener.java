/*
 * Forwards a pull-to-refresh gesture to its fragment as an automatic refresh, which also scrolls
 * the flow to the top.
 */
package com.ss.android.article.base.activity;

class FavoriteRefreshListener implements
        com.ss.android.common.pulltorefresh.OnRefreshListener {
    final FavoriteBaseFragment owner;

    FavoriteRefreshListener(FavoriteBaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.onRefreshRequested(true);
    }
}
