/*
 * Base for the social list screens. It inflates a shared layout holding a pull-to-refresh list, a
 * progress bar and an error view, and turns load results from a list model into list, empty,
 * no-network or login states. onActivityCreated runs initData, where the subclass binds its model
 * through bindUser, and then initViews, where setupList attaches the adapter. Subclasses report
 * finished loads through onLoadComplete and supply the item count, loading state and adapter
 * updates. The refreshing and loadingMore flags are shared with the listener classes, which set
 * them and leave clearing to onLoadComplete.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionListener;
import com.ss.android.sdk.app.SessionManager;

public abstract class SocialListFragment extends BaseFragment implements
    SessionListener,
    ListCallback {
  protected BaseAppData appData;
  protected Context context;
  protected PullToRefreshListView pullList;
  protected ListView listView;
  protected boolean nightMode = false;
  protected TextView errorButton;
  protected ImageView errorImage;
  protected boolean refreshing = false;
  protected ProgressBar progressBar;
  private boolean firstLoad = true;
  protected boolean needLogin = false;
  protected boolean loadingMore = false;
  protected boolean useAnimation = false;
  private View normalView;
  protected View rootView;
  protected View errorView;


  /**
   * bindUser must run before isLoading(), which reads the model that bindUser creates. loadingMore
   * starts true while the first load is still running, so the scroll listeners do not start paging
   * on top of it.
   */
  private void initData() {
    context = getActivity();
    appData = BaseAppData.getInstance();
    SessionManager.getInstance().addSessionListener(this);
    bindUser(appData);
    loadingMore = isLoading();
  }

  /**
   * Views are looked up before setupList, because the subclasses' setupList uses listView,
   * pullList and rootView.
   */
  private void initViews() {
    normalView = rootView.findViewById(R.id.social_list_normal);
    pullList = (PullToRefreshListView) rootView.findViewById(R.id.social_list_list);
    listView = pullList.getRefreshableView();
    progressBar = (ProgressBar) rootView.findViewById(R.id.social_list_progress);
    initErrorView();
    setupList();
  }

  private void initErrorView() {
    errorView = rootView.findViewById(R.id.social_list_error);
    errorView.setVisibility(View.GONE);
    // Each style hook returning 0 keeps the layout's own look, and a subclass overrides a hook to
    // give a resource id.
    if (getErrorBackgroundRes() > 0) {
      errorView.setBackgroundResource(getErrorBackgroundRes());
    }
    errorImage = (ImageView) errorView.findViewById(R.id.social_error_tip);
    errorButton = (TextView) errorView.findViewById(R.id.social_error_button);
    errorView.setOnClickListener(new ErrorClickListener(this));
    if (getErrorTextColorRes() > 0) {
      ColorStateList colorList = context.getResources().getColorStateList(getErrorTextColorRes());
      errorButton.setTextColor(colorList);
    }
    if (getErrorButtonBackgroundRes() > 0) {
      errorButton.setBackgroundResource(getErrorButtonBackgroundRes());
    }
  }

  private void showErrorView() {
    normalView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }

  public abstract void showStatus(int i);

  /**
   * Nothing opens when the fragment is detached or appData returns no intent. useAnimation is both
   * put into the intent and used to decide the slide transition.
   */
  protected void openProfile(long id, String name, String sinceDate) {
    Activity ac = getActivity();
    if (ac != null) {
      Intent intent = appData.buildIntentForItem(ac, id, name, sinceDate, 0);
      if (intent != null) {
        intent.putExtra("use_anim", useAnimation);
        startActivity(intent);
        if (useAnimation)
          ac.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
  }

  public abstract void bindUser(BaseAppData data);

  protected void sendEvent(String tag) {
    EventLogger.onEvent(context, "friends", tag);
  }

  @Override
  public void onConnectionChanged(boolean status, int type) {
    // A connectivity change reloads through the subclass's reloadIfIdle, but only while the view
    // is still valid.
    if (isViewValid())
      reloadIfIdle();
  }

  @Override
  public void onLoadComplete(boolean loading, boolean changed, int error) {
    // A running load stops all handling. onResume passes isLoading() here, so a running load is
    // not rendered.
    if (!loading && isViewValid()) {
      progressBar.setVisibility(View.GONE);
      // refreshing is cleared right after use, so only the load that follows a pull resets the
      // header.
      if (refreshing) {
        pullList.j();
        refreshing = false;
      }
      // resetItemState runs only on the first finished load after creation.
      if (firstLoad) {
        resetItemState();
        firstLoad = false;
      }
      if (changed)
        updateAdapter();
      // Example: error 12 with an empty list shows the no-network state and stops, but with items
      // already present it falls through to showList. Codes 14, 15 and 18 toast a failure and call
      // showStatus(4), which the Followers, Followings, Recommended and Subscribers fragments
      // leave unhandled, so the current view stays.
      switch (error) {
        case 12:
          if (getItemCount() == 0) {
            showStatus(2);
            ViewUtils.showToast(context, R.string.social_toast_no_network);
            loadingMore = false;
            return;
          }
          break;
        case 14:
        case 15:
        case 18:
          showStatus(4);
          ViewUtils.showToast(context, R.string.social_toast_fail_action);
          loadingMore = false;
          return;
        case 105:
          // Error 105 shows the login prompt only when needLogin is set. Otherwise it falls
          // through and is handled like a success.
          if (needLogin) {
            showErrorView();
            errorImage.setImageResource(R.drawable.nologin_loading);
            errorButton.setText(R.string.social_error_login);
            errorButton.setOnClickListener(new LoginClickListener(this));
            loadingMore = false;
            return;
          }
          break;
        default:
          break;
      }
      // Zero items shows the error view with the empty picture from showStatus(1), and any items
      // show the list.
      if (getItemCount() == 0) {
        showErrorView();
        showStatus(1);
      } else {
        showList();
      }
      // loadingMore is cleared on every finished path, including each early return above, so
      // paging can resume.
      loadingMore = false;
    }
  }

  public abstract void setupList();

  public abstract void updateAdapter();

  public abstract boolean isLoading();

  public abstract int getItemCount();

  public abstract void resetItemState();

  public abstract void reloadIfIdle();

  protected void showList() {
    normalView.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.GONE);
  }

  public int getErrorBackgroundRes() {
    return 0;
  }

  public int getErrorTextColorRes() {
    return 0;
  }

  public int getErrorButtonBackgroundRes() {
    return 0;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
    initViews();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.social_list_fragment, null);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A logged-out session maps to error 105, so screens with needLogin show the login prompt at
    // once. While a load is still running, the call changes nothing.
    if (SessionManager.getInstance().isLogin())
      onLoadComplete(isLoading(), true, 0);
    else
      onLoadComplete(isLoading(), true, 105);
  }

}
