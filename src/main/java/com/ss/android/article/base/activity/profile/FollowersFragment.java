/*
 * Shows the followers of either the signed-in user or the user whose id comes in the fragment
 * arguments, built on the shared social list base. bindUser picks the relation model and
 * subscribes this fragment to it. setupList wires the adapter, item clicks and pull-to-refresh.
 * Each finished load can also push the list total to a ProfileFriendFragment parent.
 */
package com.ss.android.article.base.activity.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.FriendListAdapter;
import com.ss.android.newmedia.BaseAppData;

public class FollowersFragment extends FriendListBaseFragment {
  private boolean isSelf = false;

  /**
   * Case 1 shows the empty-list picture, chosen by the night-mode setting, and case 2 shows the
   * no-network picture. Both hide the error button, and any other code leaves the error view as it
   * is.
   */
  @Override
  public void showStatus(int status) {
    switch (status) {
      case 1:
        errorImage.setImageResource(appData.isNightModeToggled()
            ? R.drawable.addcomment_loading_night
            : R.drawable.addcomment_loading);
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
   * A missing arguments bundle or an id of 0 selects the signed-in user's own followers. Any other
   * id builds a relation for that user and stores the id in lastLoadTime, which onLoadComplete
   * later tests.
   */
  @Override
  public void bindUser(BaseAppData data) {
    long userId = 0;
    Bundle args = getArguments();
    if (null != args)
      userId = args.getLong("bundle_user_id", 0);
    if (userId == 0) {
      listModel = data.getFollowersRelation(context);
      isSelf = true;
    } else {
      lastLoadTime = userId;
      listModel = data.createFollowersRelation(context, userId);
      isSelf = false;
    }
    listModel.addListener(this);
    useAnimation = true;
    sendEvent("followers_enter");
  }

  @Override
  public void onLoadComplete(boolean loading, boolean changed, int error) {
    super.onLoadComplete(loading, changed, error);
    if (!loading && isViewValid()) {
      Fragment parent = getParentFragment();
      // The total goes to the parent only when lastLoadTime is positive, which is the other-user
      // case. The slot number 2 is the same number handed to FriendListAdapter in setupList.
      if (lastLoadTime > 0 && parent != null && (parent instanceof ProfileFriendFragment) && listModel != null)
        ((ProfileFriendFragment) parent).updateCount(2, listModel.getTotalCount());
    }
  }

  @Override
  public void setupList() {
    adapter = new FriendListAdapter(context, 2, rootView, this);
    registerLifecycleMonitor(adapter);
    listView.setAdapter(adapter);
    listView.setRecyclerListener(adapter);
    listView.setOnItemClickListener(new FollowersItemClickListener(this));
    pullList.setOnRefreshListener(new FollowersRefreshListener(this));
    super.setupList();
  }
}
