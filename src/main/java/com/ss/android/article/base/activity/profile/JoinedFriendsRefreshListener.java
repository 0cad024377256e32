/*
 * Starts a friend-list refresh for ProfileFriendListFragment from its pull-to-refresh listener.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JoinedFriendsRefreshListener implements com.handmark.pulltorefresh.library.m {

  final ProfileFriendListFragment owner;

  JoinedFriendsRefreshListener(ProfileFriendListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void a(PullToRefreshBase base) {
    // Only an idle manager is refreshed. refreshing and the progress bar are set only when that
    // refresh starts, and onLoadComplete clears them.
    if (!owner.friendManager.isLoadingData()) {
      owner.refreshing = true;
      owner.progressBar.setVisibility(View.VISIBLE);
      owner.friendManager.refresh();
    }
  }

  @Override
  public void b(PullToRefreshBase base) {
  }
}
