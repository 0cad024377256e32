/*
 * Shows the accounts followed by the signed-in user or by the user whose id comes in the
 * arguments. bindUser chooses the relation model and subscribes this fragment to it. setupList
 * wires the adapter, clicks and pull-to-refresh. Completed loads report the total to a
 * ProfileFriendFragment parent.
 */
package com.ss.android.article.base.activity.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.FriendListAdapter;
import com.ss.android.newmedia.BaseAppData;

public class FollowingsFragment extends FriendListBaseFragment {
  /**
   * Case 1 shows the night- or day-mode empty picture and case 2 the no-network picture, and each
   * hides the button. Other codes change nothing.
   */
  @Override
  public void showStatus(int status) {
    switch (status) {
      case 1:
        errorImage.setImageResource(appData.isNightModeToggled()
            ? R.drawable.addfriend_loading_night
            : R.drawable.addfriend_loading);
        errorButton.setVisibility(View.GONE);
        break;
      case 2:
        errorImage.setImageResource(R.drawable.social_error_tip_no_network);
        errorButton.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * An id of 0, which is also the result when there are no arguments, selects the own list and
   * sets needLogin, so error 105 in the base shows the login prompt. Any other id builds that
   * user's relation, keeps the id in lastLoadTime and turns needLogin off.
   */
  @Override
  public void bindUser(BaseAppData data) {
    long userId = 0;
    Bundle args = getArguments();
    if (null != args)
      userId = args.getLong("bundle_user_id", 0);
    if (userId == 0) {
      listModel = data.getFollowingsRelation(context);
      needLogin = true;
    } else {
      lastLoadTime = userId;
      listModel = data.createFollowingsRelation(context, userId);
      needLogin = false;
    }
    listModel.addListener(this);
    useAnimation = true;
    sendEvent("followings_enter");
  }

  @Override
  public void onLoadComplete(boolean loading, boolean changed, int error) {
    super.onLoadComplete(loading, changed, error);
    if (!loading && isViewValid()) {
      Fragment parent = getParentFragment();
      // Only a positive lastLoadTime, the other-user case, sends the count, under the number 1
      // that is also given to the adapter.
      if (lastLoadTime > 0 && parent != null && (parent instanceof ProfileFriendFragment) && listModel != null)
        ((ProfileFriendFragment) parent).updateCount(1, listModel.getTotalCount());
    }
  }

  @Override
  public void setupList() {
    adapter = new FriendListAdapter(context, 1, rootView, this);
    registerLifecycleMonitor(adapter);
    listView.setAdapter(adapter);
    listView.setRecyclerListener(adapter);
    listView.setOnItemClickListener(new FollowingsItemClickListener(this));
    pullList.setOnRefreshListener(new FollowingsRefreshListener(this));
    super.setupList();
  }
}
