package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Starts a load on pull-to-refresh unless one is already running.
 */
class PullRefreshListener2 implements com.handmark.pulltorefresh.library.m {
    final ArticleListFragment this$0;

    PullRefreshListener2(ArticleListFragment articlelistfragment) {
        super();
        this$0 = articlelistfragment;
    }

    @Override
    public void a(PullToRefreshBase ptrbase) {
        if (!this$0.isDataLoaded)
        {
            // Set before loadMore so the load is known to come from a pull.
            this$0.isRefreshing = true;
            this$0.loadMore();
        }
    }

    @Override
    public void b(PullToRefreshBase ptrbase) {
    }
}
