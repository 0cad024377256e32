/*
 * Opens the profile of the tapped followed account, logging a followings_profile event before the
 * lookup.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.sdk.model.FriendUser;

class FollowingsItemClickListener implements AdapterView.OnItemClickListener {

  final FollowingsFragment owner;

  FollowingsItemClickListener(FollowingsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.owner.sendEvent("followings_profile");
    // Header rows are counted in the position, so they are subtracted. Two headers and position 5
    // give adapter item 3.
    int index = position - this.owner.listView.getHeaderViewsCount();
    FriendUser user = (FriendUser) this.owner.adapter.getItem(index);
    if (user != null) {
      this.owner.openProfile(user.id, user.name, user.sinceDate);
    }

  }
}
