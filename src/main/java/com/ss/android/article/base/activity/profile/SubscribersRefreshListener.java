/*
 * Refreshes the subscribers fetcher when SubscribersFragment's pull-to-refresh listener fires.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscribersRefreshListener implements com.handmark.pulltorefresh.library.m {

  final SubscribersFragment owner;

  SubscribersRefreshListener(SubscribersFragment fragment) {
    owner = fragment;
  }

  @Override
  public void a(PullToRefreshBase base) {
    // Only an idle fetcher is refreshed. refreshing and the progress bar are set with it, and
    // onLoadComplete resets both.
    if (!owner.dataModel.isLoadingData()) {
      owner.refreshing = true;
      owner.progressBar.setVisibility(View.VISIBLE);
      owner.dataModel.refresh();
    }
  }

  @Override
  public void b(PullToRefreshBase base) {
  }
}
