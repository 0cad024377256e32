/*
 * Pull-down reloads the fragment's user list and shows the progress bar, unless a load is already
 * running. Pull-up does nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SocialActionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final SocialActionListFragment fragment;
    
    SocialActionRefreshListener(SocialActionListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The flag is set before the loading check, so it is set even when no new refresh starts.
        this.fragment.refreshing = true;
        if (!this.fragment.listModel.isLoading()) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.listModel.refresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

}
