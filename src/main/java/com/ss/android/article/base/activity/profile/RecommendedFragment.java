/*
 * Lists platform friends as invite entries from a BaseListManager, relying on the base fragment's
 * load and error handling. bindUser creates the model and subscribes this fragment to it.
 * setupList installs a RecommendedAdapter with refresh and paging listeners, and updateAdapter
 * copies the model data into it after each changed load. onResume resumes the model before the
 * base re-renders, and onDestroy unsubscribes.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.RecommendedAdapter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.model.InviteInfo;

import java.util.List;

public class RecommendedFragment extends SocialListFragment {
  /**
   * Read by the refresh and scroll listeners in this package. It is set in bindUser, which runs
   * before either listener is created.
   */
  BaseListManager dataModel;
  private RecommendedAdapter adapter;

  /**
   * Colors are reapplied only when the app's night setting differs from the stored nightMode, so
   * repeated resumes with the same setting do nothing. Because nightMode starts false, a first
   * resume in day mode changes nothing and keeps the layout's own colors.
   */
  private void applyNightMode() {
    Context activity = getActivity();
    if (activity != null && nightMode != appData.isNightModeToggled()) {
      nightMode = appData.isNightModeToggled();
      Resources resources = activity.getResources();
      rootView.setBackgroundColor(resources.getColor(nightMode
          ? R.color.activity_bg_color_night : R.color.activity_bg_color));
      errorView.setBackgroundColor(resources.getColor(nightMode
          ? R.color.activity_bg_color_night : R.color.activity_bg_color));
      pullList.getLoadingLayoutProxy().setTextColor(resources.getColor(nightMode
          ? R.color.pull_list_head_text_night : R.color.pull_list_head_text));
    }
  }

  @Override
  public void showStatus(int status) {
    switch (status) {
      case 1:
        errorImage.setImageResource(appData.isNightModeToggled()
            ? R.drawable.noinvite_loading_night
            : R.drawable.noinvite_loading);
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
    dataModel = data.createPlatformFriends(context);
    dataModel.addListener(this);
  }

  @Override
  public void setupList() {
    adapter = createAdapter();
    registerLifecycleMonitor(adapter);
    listView.setAdapter(adapter);
    listView.setRecyclerListener(adapter);
    pullList.setOnRefreshListener(new RecommendedRefreshListener(this));
    listView.setOnScrollListener(new RecommendedScrollListener(this));
    // Clears any item click listener, so tapping a row opens nothing through the list itself.
    listView.setOnItemClickListener(null);
  }

  @Override
  public void updateAdapter() {
    adapter.setData(dataModel.getData());
  }

  public RecommendedAdapter createAdapter() {
    return new RecommendedAdapter(context, this);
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
   * Runs once, on the first finished load, and removes the selected mark from every InviteInfo.
   */
  @Override
  public void resetItemState() {
    List infoList = dataModel.getData();
    int count = infoList.size();
    for (int i = 0; i < count; i++) {
      InviteInfo invInfo = (InviteInfo) infoList.get(i);
      invInfo.selected = false;
    }
  }

  @Override
  public void reloadIfIdle() {
    // Only an idle model is refreshed, so a connection change never stacks a second load.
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

  /**
   * The model resumes before super.onResume, which feeds isLoading() into onLoadComplete. Night
   * mode is applied last, after the views exist.
   */
  @Override
  public void onResume() {
    dataModel.resume();
    super.onResume();
    applyNightMode();
  }
}
