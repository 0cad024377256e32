/*
 * Refresh listener that ArticleListBase registers on its pull-to-refresh view; a(...) reloads the
 * owner from the top and b(...) takes no action.
 */
package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements com.handmark.pulltorefresh.library.m {
    final ArticleListBase owner;

    ArticleRefreshListener(ArticleListBase owner) {
        this.owner = owner;
    }

    public void a(PullToRefreshBase refreshView) {
        // Only lists without load-more report a refresh event before reloading.
        if (!owner.useLoadMore()) {
            owner.reportTabEvent("refresh");
        }
        owner.refreshData(true);
    }

    public void b(PullToRefreshBase refreshView) {
    }
}
