/*
 * Restarts the followers load when FollowersFragment's pull-to-refresh listener fires.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowersRefreshListener implements com.handmark.pulltorefresh.library.m {

  final FollowersFragment owner;

  FollowersRefreshListener(FollowersFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void a(PullToRefreshBase base) {
    // refreshing is set even while a load is already running, so that load's completion still
    // resets the pull header in onLoadComplete. A new refresh starts only when the model is idle.
    this.owner.refreshing = true;
    if (!this.owner.listModel.isLoadingData()) {
      this.owner.sendEvent("followers_pull_refresh");
      this.owner.progressBar.setVisibility(View.VISIBLE);
      this.owner.listModel.refresh();
    }

  }

  @Override
  public void b(PullToRefreshBase base) {
  }
}
