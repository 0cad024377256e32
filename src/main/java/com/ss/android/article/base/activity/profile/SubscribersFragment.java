/*
 * Lists PgcProfile entries from a fetcher obtained from ArticleAppData, for the signed-in user or
 * for the user id in the arguments. bindUser chooses the fetcher and subscribes this fragment to
 * it. setupList attaches a SubscribersAdapter with click, refresh and paging listeners, and
 * updateAdapter copies fetched data after changed loads. Finished loads report the total to a
 * ProfileFriendFragment parent, and refreshFromTop lets callers force a reload starting from the
 * first row.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.SubscribersAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.BaseListManager;

public class SubscribersFragment extends SocialListFragment {
  /**
   * Set in bindUser and read by the refresh and scroll listener classes.
   */
  protected BaseListManager dataModel;
  protected SubscribersAdapter adapter;
  /**
   * Stays 0 for the own list and holds the viewed user's id otherwise. onLoadComplete tests it
   * before reporting a count.
   */
  protected long userId = 0;

  /**
   * Nothing happens unless the app's night setting differs from nightMode. When it does, the
   * adapter is also told its data changed so the rows redraw in the new colors.
   */
  private void applyNightMode() {
    Context activity = getActivity();
    if (activity != null && nightMode != appData.isNightModeToggled()) {
      nightMode = appData.isNightModeToggled();
      Resources resources = activity.getResources();
      if (nightMode) {
        rootView.setBackgroundColor(resources.getColor(R.color.activity_bg_color_night));
        errorView.setBackgroundColor(resources.getColor(R.color.activity_bg_color_night));
        pullList.getLoadingLayoutProxy().setTextColor(resources.getColor(R.color.pull_list_head_text_night));
      } else {
        rootView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));
        errorView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));
        pullList.getLoadingLayoutProxy().setTextColor(resources.getColor(R.color.pull_list_head_text));
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showStatus(int status) {
    // Case 1 picks the night or day empty picture and case 2 the no-network picture, each hiding
    // the button. Other codes leave the view unchanged.
    switch (status) {
      case 1:
        errorImage.setImageResource(appData.isNightModeToggled()
            ? R.drawable.nosubscribe_loading_night
            : R.drawable.nosubscribe_loading);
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

  @Override
  public void bindUser(BaseAppData data) {
    // Unlike the friend screens, the default here is 1, so a missing bundle or key means another
    // user's list with id 1. Only an explicit 0 selects the signed-in user's fetcher with
    // needLogin on. This local shadows the field, which is set only on the other-user branch.
    long userId = 1L;
    Bundle args = getArguments();
    if (null != args)
      userId = args.getLong("bundle_user_id", 1L);
    if (userId == 0) {
      dataModel = ArticleAppData.getInstance2().getPgcLikeFetcher(context);
      needLogin = true;
    } else {
      this.userId = userId;
      dataModel = ArticleAppData.getInstance2().buildPgcLikeFetcher(context, userId);
      needLogin = false;
    }
    dataModel.addListener(this);
    useAnimation = true;
    sendEvent("subscribers_enter");
  }

  @Override
  protected void sendEvent(String tag) {
    EventLogger.onEvent(context, "friends", tag);
  }

  @Override
  public void onLoadComplete(boolean loading, boolean changed, int error) {
    super.onLoadComplete(loading, changed, error);
    if (!loading && isViewValid()) {
      Fragment parent = getParentFragment();
      // Example: arguments with id 42 give userId 42, so the total is sent under the number 3. The
      // own list leaves userId at 0 and sends nothing.
      if (userId > 0 && parent != null && (parent instanceof ProfileFriendFragment) && dataModel != null)
        ((ProfileFriendFragment) parent).updateCount(3, dataModel.getTotalCount());
    }
  }

  @Override
  public void setupList() {
    adapter = new SubscribersAdapter(context, rootView, this);
    registerLifecycleMonitor(adapter);
    listView.setAdapter(adapter);
    listView.setRecyclerListener(adapter);
    listView.setOnItemClickListener(new SubscribersItemClickListener(this));
    pullList.setOnRefreshListener(new SubscribersRefreshListener(this));
    listView.setOnScrollListener(new SubscribersScrollListener(this));
  }

  @Override
  public void updateAdapter() {
    adapter.setData(dataModel.getData());
  }

  /**
   * refreshing is set first, so a load already running still resets the pull header when it
   * finishes. Only an idle fetcher is scrolled back to row 0 and refreshed with the progress bar
   * showing.
   */
  public void refreshFromTop() {
    refreshing = true;
    if (!dataModel.isLoadingData()) {
      this.pullList.l();
      listView.setSelection(0);
      progressBar.setVisibility(View.VISIBLE);
      dataModel.refresh();
    }
  }

  @Override
  public boolean isLoading() {
    return dataModel.isLoadingData();
  }

  @Override
  public int getItemCount() {
    return dataModel.getData().size();
  }

  /**
   * There is no per-item state to clear on the first load.
   */
  @Override
  public void resetItemState() {
  }

  @Override
  public void reloadIfIdle() {
    if (dataModel != null && !dataModel.isLoadingData())
      dataModel.refresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (dataModel != null) {
      dataModel.removeListener(this);
    }
  }

  @Override
  public void onResume() {
    // The fetcher resumes before the base re-renders through onLoadComplete. Night mode comes
    // last, and its adapter call needs setupList to have run already.
    dataModel.resume();
    super.onResume();
    this.applyNightMode();
  }
}
