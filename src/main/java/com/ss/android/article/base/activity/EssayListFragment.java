/*
 * Essay list built on the base list fragment with list type 2 and the ESSAY channel. loadMore
 * chooses between refresh and paging, tags a FeedRequest2 with the current pageCount and runs it
 * on EssayImageQueryThread with refreshHandler. onLoaded checks that tag, merges new items into
 * dataList, updates pageState's hasMore, canRefresh and timestamp, and redraws. Night-mode colors
 * are reapplied on resume when the setting has changed.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.EssayImageQueryThread;
import com.ss.android.article.base.app.FeedRequest2;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.ListType;

import java.util.ArrayList;
import java.util.List;

public class EssayListFragment extends ArticleListBase {
	/**
	 * Cleared by the first loadMore that finds the list empty, so only that one request is sent
	 * with isFirst true.
	 */
	private boolean isFirstLoad = true;
	private boolean isNightMode = false;

	public EssayListFragment() {
		super(2, ListType.ESSAY);
	}

	/**
	 * Restyles the banners, the loading footer and the pull header only when the night-mode
	 * setting differs from the last applied value.
	 */
	private void updateNightMode() {
		if (isNightMode != dataManager.isNightModeToggled()) {
			isNightMode = dataManager.isNightModeToggled();
			Resources res = getActivity().getResources();
			if (isNightMode) {
				ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify_night);
				ViewUtils.setBackgroundResource(emptyNotifyView, R.drawable.bg_notify_night);
				notifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
				emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
				loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading_night));
				pullListView.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.pull_list_head_text_night));
			} else {
				ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify);
				ViewUtils.setBackgroundResource(emptyNotifyView, R.drawable.bg_notify);
				notifyView.setTextColor(res.getColor(R.color.list_notify_text));
				emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text));
				loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading));
				pullListView.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.pull_list_head_text));
			}
		}
	}

	public void setLoadingState(boolean isLoading) {
		if (this.adapter != null) {
			this.adapter.setEditMode(isLoading);
		}
	}

	@Override
	public void onLoaded(boolean success, FeedRequest2 response) {
		boolean loadMoreIfOffline = false;
		boolean scrollToTop = false;
		// A response is applied only while active, only if it belongs to the current pageCount and
		// only if its pageOffset equals list type 2; stale responses are dropped.
		if (isActive() && response != null && response.type == this.pageCount && this.listType == 2
				&& response.pageOffset == this.listType) {
			this.headerViewHolder.hideLoading();
			this.isDataLoaded = false;
			if (success) {
				List<ImageInfoItem> result = this.dataManager.filterByMode(response.items, false);
				List<ImageInfoItem> filteredItems = new ArrayList();
				// Refresh path: the list is rebuilt from the merged result. hasMore follows the
				// response only for non-refresh requests, and an empty merge disables further
				// refresh.
				if (this.isRefreshing) {
					this.dataList.clear();
					filteredItems = this.dataManager.mergeLists(this.dataList, result);
					this.isRefreshing = false;
					if (!response.refresh) {
						this.pageState.hasMore = response.hasMore;
					}
					if (filteredItems.isEmpty()) {
						this.pageState.canRefresh = false;
					}
					// A non-refresh answer served from cache that reports noMore schedules a
					// network refresh further down.
					if (!response.refresh && response.noMore && response.fromCache) {
						loadMoreIfOffline = true;
					}
					this.notifyInfo = response.cacheEntry;
					if (response.cacheEntry != null) {
						showNotifyTips(false);
					}
					scrollToTop = true;
				} else {
					// Append path: an empty merge ends whichever direction was asked for;
					// otherwise refresh stays allowed and paging follows hasMore.
					filteredItems = this.dataManager.mergeLists(this.dataList, result);
					if (filteredItems.isEmpty()) {
						if (response.refresh) {
							this.pageState.canRefresh = false;
						} else {
							this.pageState.hasMore = false;
						}
					} else if (response.refresh) {
						this.pageState.canRefresh = true;
					} else {
						this.pageState.canRefresh = true;
						this.pageState.hasMore = response.hasMore;
					}
				}
				// The paging timestamp prefers the server's lastTime; otherwise it is the
				// behotTime of the last new item.
				if (!filteredItems.isEmpty()) {
					this.dataList.addAll(filteredItems);
					// With three new items and lastTime 0, lastItemIndex is 3, so the behotTime of
					// the item at index 2 becomes the timestamp.
					int lastItemIndex = filteredItems.size();
					if (response.lastTime > 0) {
						this.pageState.timestamp = response.lastTime;
					} else {
						this.pageState.timestamp = filteredItems.get(lastItemIndex - 1).behotTime;
					}
				}
				refreshList();
				if (scrollToTop && !this.dataList.isEmpty()) {
					this.listView.setSelection(0);
				}
				tryLoad();
				if (loadMoreIfOffline && NetworkUtils.isNetworkAvailable(this.activity)) {
					this.isRefreshing = true;
					loadMore();
					return;
				}
				return;
			}
			// On failure the error text for response.code hides itself after 3000 ms, the pull
			// animation ends and the empty state is updated.
			showNotify(getString(AppRouter.getErrorMessage(response.code)), true);
			if (this.isRefreshing) {
				this.pullListView.onLoadComplete();
				this.isRefreshing = false;
			}
			tryLoad();
			updateEmptyState();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.essay_list_fragment;
	}

	@Override
	protected void onPreLoad() {
		// Loads only when no request is in flight and the list is empty, more pages remain or a
		// refresh is allowed.
		if (!this.isDataLoaded && (this.dataList.isEmpty() || this.pageState.hasMore || this.pageState.canRefresh)) {
			loadMore();
		}
	}

	@Override
	protected void loadMore() {
		boolean isPoor;
		boolean isFirst = false;
		long timestamp = 0;
		long lastTime = 0;
		// An empty list always means a refresh.
		if (this.dataList.isEmpty()) {
			this.isRefreshing = true;
			if (this.isFirstLoad) {
				this.isFirstLoad = false;
				isFirst = true;
			}
		}
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			isPoor = true;
		} else {
			// isPoor is true offline, or when paging online with no more pages; an online refresh
			// is never isPoor.
			isPoor = !this.isRefreshing && !this.pageState.hasMore;
		}
		// Proceeds when refreshing, when isPoor is false or when refresh is allowed. For example,
		// offline paging with canRefresh false skips to onLoadComplete.
		if (this.isRefreshing || !isPoor || this.pageState.canRefresh) {
			if (!this.isRefreshing) {
				if (!this.dataList.isEmpty()) {
					timestamp = this.pageState.timestamp;
					lastTime = ((ImageInfoItem) this.dataList.get(this.dataList.size() - 1)).behotTime;
				}
				// Paging needs a stored timestamp above 0; without one both flags are cleared and
				// nothing is requested.
				if (timestamp <= 0) {
					this.pageState.hasMore = false;
					this.pageState.canRefresh = false;
					return;
				}
			}
			this.pageCount++;
			this.isDataLoaded = true;
			this.emptyView.setVisibility(View.GONE);
			if (this.dataList.isEmpty() || this.isRefreshing) {
				this.headerViewHolder.hideLoading();
			} else {
				this.headerViewHolder.showLoading();
			}
			if (this.isRefreshing) {
				this.pullListView.showLoadingFooter();
			}
			tryLoad();
			// Requests 20 items for the category, passing the paging timestamp and the last item's
			// behotTime.
			new EssayImageQueryThread(this.activity, this.refreshHandler, new FeedRequest2(this.pageCount, isPoor, this.category,
					0L, timestamp, 20, this.listType, isFirst, ListType.ESSAY, lastTime)).startTask();
			return;
		}
		this.pullListView.onLoadComplete();
	}

	@Override
	protected boolean useLoadMore() {
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden && this.adapter != null) {
			this.adapter.setEditMode(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!this.isDataLoaded) {
			this.isRefreshing = true;
			loadMore();
		}
		updateNightMode();
	}
}
