/*
 * Abstract base for fragments that list image or essay items above two self-hiding text banners.
 * onCreateView inflates the subclass layout and finds the banner and empty views;
 * onActivityCreated gets the shared managers, reads the category arguments and builds the adapter;
 * onResume either reports the load finished or starts loadMore. Subclasses supply the layout, list
 * setup and load hooks, and share the isDataLoaded, isRefreshing, pageCount and dataList fields
 * with this class. Item callbacks open the detail screen or remove a favorite.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.article.base.app.DataCallback;
import com.ss.android.article.base.app.FavoriteListener;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.article.base.app.ShareHelper;
import com.ss.android.article.base.app.ArticleListState;
import com.ss.android.article.base.app.WeakListenerHandler;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.app.DeleteItemTask;
import com.ss.android.sdk.app.SessionManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArticleListFragment extends BaseFragment
		implements DataCallback, FavoriteListener {
	protected String category;
	protected boolean useCachedList = false;
	/**
	 * EssayListFragment sets this true when it starts a request and false when the response
	 * arrives, so it marks a request in flight; tryLoad and onResume read it.
	 */
	protected boolean isDataLoaded = false;
	/**
	 * While true, the next successful response replaces dataList rather than appending to it.
	 */
	protected boolean isRefreshing;
	/**
	 * Bumped before each request; EssayListFragment passes it as the first FeedRequest2 argument
	 * and drops responses whose type differs, so results of older requests are ignored.
	 */
	protected int pageCount;
	protected final int listType;
	protected final ListType channel;
	protected Activity activity;
	protected List dataList = new ArrayList();
	protected ListViewHolder headerViewHolder;
	protected ArticleAppData dataManager;
	/**
	 * Tip shown by showNotifyTips; NotifyClickListener acts on it and clears it.
	 */
	protected AdItem notifyInfo;
	protected ArticleListState pageState = new ArticleListState();
	protected ShareHelper listAdapter;
	protected SessionManager sessionManager;
	protected ImpressionTracker impressionTracker;
	protected WeakListenerHandler refreshHandler;
	protected TextView emptyNotifyView;
	protected TextView notifyView;
	protected TextView emptyView;
	protected ImageView recentEmptyView;
	protected View rootView;
	protected TextView loadingTextView;
	protected Runnable hideEmptyNotifyRunnable = new HideNotifyRunnable(this);
	protected Runnable hideNotifyRunnable = new HideNotifyTipRunnable(this);

	protected abstract boolean useLoadMore();

	protected abstract void onLoadFinished();

	protected abstract void onRefresh();

	protected abstract void refreshList();

	protected abstract void initListView(View view, LayoutInflater layoutInflater);

	protected abstract int getLayoutResId();

	protected abstract void setListHost(ArticleAdapterConfig articleAdapterConfig);

	/**
	 * Only list types 1 and 2 are accepted; 0 or 3, for example, throws IllegalArgumentException.
	 */
	protected BaseArticleListFragment(int listType, ListType channel) {
		if (listType == 1 || listType == 2) {
			this.listType = listType;
			this.channel = channel;
			return;
		}
		throw new IllegalArgumentException("invalid list type " + listType);
	}

	protected void hideEmptyNotify() {
		if (isActive() && this.emptyNotifyView != null) {
			this.emptyNotifyView.setVisibility(View.GONE);
		}
	}

	protected void hideNotify() {
		if (isActive() && this.notifyView != null) {
			this.notifyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Any pending hide is removed first, so a second call restarts the 3000 ms timer instead of an
	 * older timer hiding the new text. The empty-notify banner is hidden so that only one banner
	 * shows.
	 */
	protected void showNotify(String text, boolean autoHide) {
		if (isActive() && this.notifyView != null) {
			this.emptyNotifyView.setVisibility(View.GONE);
			this.notifyView.removeCallbacks(this.hideNotifyRunnable);
			this.notifyView.setText(text);
			this.notifyView.setVisibility(View.VISIBLE);
			if (autoHide) {
				this.notifyView.postDelayed(this.hideNotifyRunnable, 3000L);
			}
		}
	}

	/**
	 * With errorTip the fixed rest message shows for 4000 ms. Otherwise notifyInfo is required and
	 * shows for displayDuration seconds, so 5 gives 5000 ms, and the call also logs tips_show and
	 * reports the tip's track URL. The pending hide is removed before reposting, so an older timer
	 * cannot cut the new tip short.
	 */
	protected void showNotifyTips(boolean errorTip) {
		if (isActive() && this.emptyNotifyView != null && (errorTip || this.notifyInfo != null)) {
			long millis = 4000;
			if (errorTip) {
				this.emptyNotifyView.setText(R.string.ss_have_a_rest);
			} else {
				millis = this.notifyInfo.displayDuration * 1000L;
				this.emptyNotifyView.setText(this.notifyInfo.displayInfo);
				FragmentActivity activity = getActivity();
				if (activity != null) {
					EventLogger.onEvent(activity, "notify", "tips_show");
				}
				AppRouter.reportTrack(this.notifyInfo.trackUrl, activity);
			}
			this.notifyView.setVisibility(View.GONE);
			this.emptyNotifyView.removeCallbacks(this.hideEmptyNotifyRunnable);
			this.emptyNotifyView.setVisibility(View.VISIBLE);
			this.emptyNotifyView.postDelayed(this.hideEmptyNotifyRunnable, millis);
		}
	}

	@Override
	public void onCommentClick(ImageInfoItem essay) {
		Activity activity = getActivity();
		if (essay != null && !essay.essayMode && activity != null) {
			boolean set = this.dataManager.isNetworkImageAllowed(activity);
			this.dataManager.setFeedTask(essay);
			this.dataManager.setCurrentCategoryName(essay.tag);
			this.dataManager.setCurrentCategoryType(this.channel);
			this.sessionManager.setCurrentItem(essay);
			Intent intent = new Intent(activity, EssayImageDetailActivity.class);
			intent.putExtra("allow_network_image", set);
			intent.putExtra("use_swipe", true);
			intent.putExtra("use_anim", true);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	protected void tryLoad() {
		if (!this.isDataLoaded) {
			onRefresh();
		}
	}

	protected void onPreLoad() {
	}

	protected void loadMore() {
	}

	/**
	 * The event name follows the channel; the label is the category, an underscore and then the
	 * content.
	 */
	protected void reportTabEvent(String content) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (this.channel == ListType.ESSAY) {
				EventLogger.onEvent(activity, "essay_tab", category + "_" + content);
			}
			if (this.channel == ListType.IMAGE) {
				EventLogger.onEvent(activity, "image_tab", category + "_" + content);
			}
		}
	}

	@Override
	public void onFavoriteRemove(ImageInfoItem item) {
		String sessionKey = SessionManager.getSessionKey(5);
		if (!StringUtils.isEmpty(sessionKey) && item != null) {
			item.userRepin = false;
			long refreshTime = System.currentTimeMillis();
			this.dataManager.updateItem(5, refreshTime, item);
			if (NetworkUtils.isNetworkAvailable(this.activity)) {
				new DeleteItemTask(this.activity, null, sessionKey, item, 0L, null).startTask();
			}
			// Clamped at zero, so a count of 0 stays at 0 instead of becoming -1.
			item.commentCount--;
			if (item.commentCount < 0) {
				item.commentCount = 0;
			}
			this.dataList.remove(item);
			refreshList();
			ViewUtils.showToast(getActivity(), R.string.toast_delete_success);
		}
	}

	//判断是否应该刷新
	boolean shouldLoad() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		this.dataManager = ArticleAppData.getInstance2();
		this.sessionManager = SessionManager.getInstance();
		this.activity = getActivity();
		this.refreshHandler = new WeakListenerHandler(this, this.activity);
		this.impressionTracker = new ImpressionTracker(this.activity);
		// The y coordinate of the view on screen, tops[1], is handed to the adapter.
		int[] tops = new int[2];
		getView().getLocationOnScreen(tops);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("category")) {
				this.category = args.getString("category");
			}
			if (args.containsKey("use_cached_list")) {
				this.useCachedList = args.getBoolean("use_cached_list");
			}
		}
		this.listAdapter = new ShareHelper(this.activity, this, tops[1], this.channel, true);
		// Bumped so that, in EssayListFragment, a response to an earlier request no longer
		// matches; both load flags start cleared.
		this.pageCount++;
		this.isDataLoaded = false;
		this.isRefreshing = false;
		// The activity becomes the host only if it implements ArticleAdapterConfig; otherwise the
		// host is null.
		setListHost(this.activity instanceof ArticleAdapterConfig ? (ArticleAdapterConfig) this.activity : null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(getLayoutResId(), container, false);
		this.notifyView = (TextView) this.rootView.findViewById(R.id.notify_view);
		this.emptyNotifyView = (TextView) this.rootView.findViewById(R.id.empty_notify_view);
		this.emptyNotifyView.setOnClickListener(new NotifyClickListener(this));
		this.emptyView = (TextView) this.rootView.findViewById(R.id.empty_view);
		this.recentEmptyView = (ImageView) this.rootView.findViewById(R.id.recent_empty_view);
		initListView(this.rootView, inflater);
		return this.rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a fragment with no request in flight, an empty list and shouldLoad true starts
		// loadMore; otherwise onLoadFinished runs.
		if (this.isDataLoaded || !this.dataList.isEmpty() || !shouldLoad()) {
			onLoadFinished();
		} else {
			loadMore();
		}
		this.impressionTracker.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.impressionTracker != null) {
			this.impressionTracker.stop();
			this.impressionTracker = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Pending hide tasks are removed so they do not run against views being torn down.
		if (this.emptyNotifyView != null) {
			this.emptyNotifyView.removeCallbacks(this.hideEmptyNotifyRunnable);
		}
		if (this.notifyView != null) {
			this.notifyView.removeCallbacks(this.hideNotifyRunnable);
		}
		super.onDestroyView();
	}
}
