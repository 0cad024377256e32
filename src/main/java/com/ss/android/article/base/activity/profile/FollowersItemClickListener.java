/*
 * Opens the profile of the tapped follower, logging a followers_profile event before the lookup.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.sdk.model.FriendUser;

class FollowersItemClickListener implements AdapterView.OnItemClickListener {

  final FollowersFragment owner;

  FollowersItemClickListener(FollowersFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.owner.sendEvent("followers_profile");
    // The list position counts header rows, so they are subtracted first. With one header,
    // position 3 maps to adapter item 2.
    int index = position - this.owner.listView.getHeaderViewsCount();
    FriendUser user = (FriendUser) this.owner.adapter.getItem(index);
    if (user != null) {
      this.owner.openProfile(user.id, user.name, user.sinceDate);
    }

  }
}
