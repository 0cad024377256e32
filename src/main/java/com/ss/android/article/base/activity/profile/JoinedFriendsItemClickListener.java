/*
 * Opens the profile of the tapped friend and logs an event naming the part of the list the row
 * came from.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.model.FriendUser;

class JoinedFriendsItemClickListener implements AdapterView.OnItemClickListener {

  final ProfileFriendListFragment owner;

  JoinedFriendsItemClickListener(ProfileFriendListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Header rows are subtracted so the index matches the adapter's items.
    int index = position - owner.listView.getHeaderViewsCount();
    FriendUser user = (FriendUser) owner.adapter.getItem(index);
    if (user != null) {
      owner.openProfile(user.id, user.name, user.sinceDate);
      String event;
      // Rows at or past the adapter's section position log recommended_profile. Rows before it log
      // joined_friends_profile, and so does every row when the section position is negative.
      // Example: section position 3, one header, position 5 gives index 4, so recommended_profile
      // is logged.
      if (owner.adapter.getSectionPosition() >= 0 && index >= owner.adapter.getSectionPosition()) {
        if (owner.adapter.getSectionPosition() > 0 || index >= owner.adapter.getSectionPosition()) {
          event = "recommended_profile";
          if (!StringUtils.isEmpty(event)) {
            owner.sendEvent(event);
            return;
          }
        }
      } else {
        event = "joined_friends_profile";
        if (!StringUtils.isEmpty(event)) {
          owner.sendEvent(event);
          return;
        }
        return;
      }

    }
  }
}
