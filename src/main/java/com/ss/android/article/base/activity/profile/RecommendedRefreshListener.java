/*
 * Restarts the recommended list when RecommendedFragment's pull-to-refresh listener fires.
 */
package com.ss.android.article.base.activity.profile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendedRefreshListener implements com.handmark.pulltorefresh.library.m {

  final RecommendedFragment owner;

  RecommendedRefreshListener(RecommendedFragment fragment) {
    owner = fragment;
  }

  @Override
  public void a(PullToRefreshBase base) {
    // refreshing is flagged only when a refresh really starts. No progress bar is shown for this
    // screen.
    if (!owner.dataModel.isLoadingData()) {
      owner.refreshing = true;
      owner.dataModel.refresh();
    }
  }

  @Override
  public void b(PullToRefreshBase base) {
  }
}
