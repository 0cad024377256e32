/*
 * Restarts the followings load when FollowingsFragment's pull-to-refresh listener fires.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowingsRefreshListener implements com.handmark.pulltorefresh.library.m {

  final FollowingsFragment owner;

  FollowingsRefreshListener(FollowingsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void a(PullToRefreshBase base) {
    // Setting refreshing before the idle check means a load already in flight still resets the
    // pull header when it completes. Only an idle model gets a new refresh.
    this.owner.refreshing = true;
    if (!this.owner.listModel.isLoadingData()) {
      this.owner.sendEvent("followings_pull_refresh");
      this.owner.progressBar.setVisibility(View.VISIBLE);
      this.owner.listModel.refresh();
    }
  }

  @Override
  public void b(PullToRefreshBase base) {
  }
}
