/*
 * Pull-to-refresh listener for the recent-articles fragment: its a callback starts the fragment's
 * pullRefresh, and its b callback does nothing.
 */
package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

class PullRefreshListener implements m {
    final ArticleRecentFragment fragment;
    
    PullRefreshListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void a(PullToRefreshBase refreshView) {
        fragment.pullRefresh();
    }
    
    @Override
    public void b(PullToRefreshBase refreshView) {
    }
}
