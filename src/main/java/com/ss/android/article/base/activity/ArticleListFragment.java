/*
 * Concrete feed paging for a list tab: loadMore builds a FeedRequest2 and runs it on an
 * EssayImageQueryThread, and onLoaded later merges the response into dataList. isDataLoaded marks
 * a request in flight from loadMore until onLoaded clears it, and pageCount tags each request so
 * only the newest response is applied. isRefreshing chooses between prepending fresh items and
 * appending an older page. pageState (hasMore, canRefresh, loading) carries paging limits between
 * calls. onResume can restore a cached list state and scroll position from dataManager.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleListState;
import com.ss.android.article.base.app.EssayImageQueryThread;
import com.ss.android.article.base.app.FeedRequest2;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.ListType;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticleListFragment extends ArticleListBase implements
        ArticleListTab {

    /**
     * Night mode last applied to the views; applyTheme redraws only when the data manager's
     * setting differs from it.
     */
    private boolean nightMode = false;
    /**
     * Makes onResume call tryLoad once after each onActivityCreated.
     */
    private boolean needsResumeSetup = true;

    protected ArticleListFragment(int targetEntityType, ListType listType) {
        super(targetEntityType, listType);
    }

    /**
     * Copies up to top items into list. Example: top 5 with 8 items copies the first 5; top 0, or
     * top 10 with 8 items, copies all 8. Nothing is added when either list is null or dataList is
     * empty.
     */
    void appendItemsTo(int top, List list) {
        if (list == null || dataList == null || dataList.isEmpty()) {
            return;
        }

        if (top > 0 && dataList.size() > top) {
            list.addAll(dataList.subList(0, top));
        } else {
            list.addAll(dataList);
        }
    }

    @Override
    public void refreshTab(boolean editing) {
        refreshData(true);
    }

    @Override
    public void onLoaded(boolean success, FeedRequest2 request) {
        if (isViewValid()) {
            // Responses from older requests have a type below the current pageCount and are
            // dropped here, so a slow reply can't overwrite newer data.
            if (request != null && request.type == pageCount && (listType == 1
                    || listType == 2) && request.pageOffset == listType) {
                headerViewHolder.hide();
                // Clears the in-flight flag so the scroll listener and onPreLoad can start the
                // next request.
                isDataLoaded = false;
                // Taken before dataList changes; the cache check below needs to know whether the
                // list was empty when the response arrived.
                boolean firstLoad = dataList.isEmpty();
                boolean isPullRefresh = false;
                List<ImageInfoItem> itemList = null;

                // On failure the list is left untouched: an error notice is shown and any refresh
                // state ends.
                if (!success) {
                        showNotify(getString(AppRouter.getErrorStringId(request.code)), true);
                    if (isRefreshing) {
                        pullListView.j();
                        isRefreshing = false;
                    }
                    tryLoad();
                    return;
                }

                if (!request.fromCache) {
                    // Network results stamp the category's refresh time, which isRefreshedRecently
                    // checks before triggering another refresh.
                    dataManager.setLastRefreshTime(category, System.currentTimeMillis());
                }

                itemList = dataManager.parseItems(request.items, channel == ListType.IMAGE);
                List<ImageInfoItem> logItems = new ArrayList<ImageInfoItem>();

                if (isRefreshing) {
                    // When new items arrive and either groupId <= 0 or the response is a
                    // non-refresh page with more to come, the old list is dropped and replaced
                    // instead of merged.
                    if (!itemList.isEmpty() && (request.groupId <= 0 || (!request.refresh
                            && request.hasMore))) {
                        dataList.clear();
                    }
                    if (!dataList.isEmpty()) {
                        itemList = dataManager.mergeItems(dataList, itemList);
                    }

                    if (itemList.size() > 0) {
                        if (request.fromCache) {
                            // Cached data stops loading only when the first cached page is full
                            // (at least count items, and at least count stored locally); otherwise
                            // loading stays set.
                            if (request.fromCache && request.noMore && firstLoad
                                    && itemList.size() >= request.count
                                    && dataManager.getLocalCount(category) >= request.count) {
                                pageState.loading = false;
                            } else {
                                pageState.loading = true;
                            }
                            pageState.canRefresh = true;
                            pageState.hasMore = true;
                        } else if (request.hasMore) {
                            pageState.hasMore = true;
                            pageState.loading = false;
                            pageState.canRefresh = true;
                        }

                        // Builds the new order with fresh items ahead of the existing ones.
                        // Example: dataList [A,B] and merged result [X] give itemList [X,A,B];
                        // dataList is then emptied and refilled from itemList below.
                        itemList.addAll(dataList);
                        dataList.clear();
                        notifyInfo = request.cacheEntry;
                        if (request.cacheEntry != null) {
                            showNotifyTips(false);
                        }
                        if (!request.fromCache && !pageState.loading && itemList.size() > 0) {
                            dataManager.setLastRefreshCount(category, itemList.size());
                        }
                        isPullRefresh = true;
                    } else {
                        // No new items: a refresh request reports the network as unavailable,
                        // while other requests show tips whose form depends on whether a cache
                        // entry came back.
                        if (request.refresh) {
                            showNotify(getString(R.string.network_unavailable), true);
                        } else {
                            isPullRefresh = false;
                            notifyInfo = request.cacheEntry;
                            if (request.cacheEntry == null) {
                                showNotifyTips(true);
                            } else {
                                showNotifyTips(false);
                            }
                        }
                    }
                    isRefreshing = false;
                } else {
                    // Paging branch: merged items are appended after the current list further
                    // down.
                    itemList = dataManager.mergeItems(dataList, itemList);

                    // Paging can continue only if this page produced items and the server offered
                    // a refresh or more data.
                    boolean newCanRefresh = !itemList.isEmpty()
                            && (request.refresh || request.hasMore);
                    pageState.canRefresh = newCanRefresh;

                    // hasMore is updated only from non-refresh responses, so a refresh reply
                    // doesn't end paging.
                    if (!request.refresh) {
                        pageState.hasMore = newCanRefresh;
                    }
                    if (newCanRefresh && request.refresh) {
                        pageState.loading = true;
                    }
                }

                if (!itemList.isEmpty()) {
                    dataList.addAll(itemList);
                    refreshList();

                    if (isPullRefresh) {
                        // After a refresh the list jumps to the top, where the new items were
                        // placed.
                        listView.setSelection(0);
                    }
                }

                tryLoad();

                if (request.noMore && request.fromCache && !dataManager.isRefreshedRecently(category) &&
                        NetworkUtils.isNetworkAvailable(activity)) {
                    // a local first page is followed by a network refresh
                    isRefreshing = true;
                    loadMore();
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.essay_list_fragment;
    }

    @Override
    protected void onPreLoad() {
        if (!isDataLoaded) {
            reportTabEvent("loadmore");
            loadMore();
        }
    }

    @Override
    protected void loadMore() {
        // minId and maxId stay 0 unless set below; 0 means no bound in that direction for this
        // request.
        long minId = 0;
        long maxId = 0;
        boolean pullToRefresh = false;

        // An empty list can't be paged, so the load is forced into refresh mode.
        boolean isEmpty = dataList.isEmpty();
        if (isEmpty) {
            isRefreshing = true;
        }

        // Offline: a refresh with data already present, or with nothing cached to refresh from,
        // ends right away with a notice. A paging load goes on only when canRefresh is set.
        // Offline requests carry true as FeedRequest2's second argument.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (isRefreshing) {
                if (!isEmpty || (isEmpty && !pageState.canRefresh)) {
                    pullListView.j();
                    isRefreshing = false;
                    showNotify(getString(R.string.network_unavailable), true);
                    return;
                }
            } else if (!pageState.canRefresh) {
                return;
            }
            pullToRefresh = true;
        } else if (!isRefreshing && !pageState.hasMore && !pageState.canRefresh) {
            return;
        }

        // Marks a request in flight, which blocks the scroll listener, onPreLoad and refreshData
        // from starting another.
        isDataLoaded = true;
        // The footer loading row is shown only when appending a page to an existing list.
        if (isEmpty || isRefreshing) {
            headerViewHolder.hide();
        } else {
            headerViewHolder.showLoading();
        }
        if (isRefreshing) {
            pullListView.l();
        }

        tryLoad();

        if (isRefreshing) {
            if (!dataList.isEmpty() && !pageState.loading) {
                // While a refresh is pending and not in loading state, the newest item's behotTime
                // bounds the request so only newer items are fetched.
                minId = ((ImageInfoItem) dataList.get(0)).behotTime;
            }
            isEmpty = dataList.isEmpty();
        } else {
            // dataList can't be empty here, because an empty list set isRefreshing above, so cnt -
            // 1 is a valid index. The oldest item's behotTime is the lower edge for the next page.
            int cnt = dataList.size();
            maxId = ((ImageInfoItem) dataList.get(cnt - 1)).behotTime;
            isEmpty = false;
        }

        // Each request gets the next number; onLoaded accepts only the reply whose type equals the
        // current pageCount. The page size is 20.
        pageCount++;
        FeedRequest2 request = new FeedRequest2(pageCount, pullToRefresh,
                category, minId, maxId, 20, listType, isEmpty, channel);
        new EssayImageQueryThread(activity, refreshHandler, request).start();
    }

    @Override
    boolean shouldLoad() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ArticleHostActivity) {
            return ((ArticleHostActivity)activity).hasFragment(this);
        } else {
            return false;
        }
    }

    public void applyTheme() {
        // nightMode starts false, so a call in day mode before any switch changes nothing.
        if (isViewValid() && nightMode != dataManager.isNightMode()) {
            nightMode = dataManager.isNightMode();

            rootView.setBackgroundResource(nightMode ?
                    R.color.activity_bg_color_night : R.color.activity_bg_color);
            pullListView.setBackgroundResource(nightMode ?
                    R.color.activity_bg_color_night : R.color.activity_bg_color);

            Resources res = getActivity().getResources();

            if (nightMode) {
                ViewUtils.setBackground(notifyView, R.drawable.bg_notify_night);
                ViewUtils.setBackground(emptyNotifyView, R.drawable.bg_notify_night);

                recentEmptyView.setImageResource(R.drawable.detail_loading_night);

                notifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
                emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
                loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading_night));
                pullListView.getLoadingLayoutProxy().setTextColor(res
                        .getColor(R.color.pull_list_head_text_night));
            } else {
                ViewUtils.setBackground(notifyView, R.drawable.bg_notify);
                ViewUtils.setBackground(emptyNotifyView, R.drawable.bg_notify);

                recentEmptyView.setImageResource(R.drawable.detail_loading);

                notifyView.setTextColor(res.getColor(R.color.list_notify_text));
                emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text));
                loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading));
                pullListView.getLoadingLayoutProxy().setTextColor(res
                        .getColor(R.color.pull_list_head_text));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Registering with the host is what makes shouldLoad return true for this fragment.
        if (activity instanceof ArticleHostActivity) {
            ((ArticleHostActivity)activity).addFragment(this);
        }
        needsResumeSetup = true;
        if (this.channel == ListType.ESSAY) {
            EventLogger.onEvent(this.activity, "essay_tab", "enter");
        }
        if (this.channel == ListType.IMAGE) {
            EventLogger.onEvent(this.activity, "image_tab", "enter");
        }
    }

    @Override
    public void onResume() {
        // The theme is applied before data is shown, so rows bound below use the current mode.
        applyTheme();

        if (needsResumeSetup) {
            needsResumeSetup = false;
            tryLoad();
        }

        int adapterPos = -1;
        // A cached list state replaces dataList and sets the scroll target to the saved offset.
        // useCachedList is cleared after super.onResume, so only the first resume restores it.
        if (useCachedList) {
            ArticleListState cachedState = dataManager.getListState(
                    listType, category, channel);
            if (cachedState.items != null && !cachedState.items.isEmpty()) {
                pageState.copyFrom(cachedState);
                dataList = pageState.items;
                adapterPos = pageState.offset;
            }
            if (!dataList.isEmpty()) {
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();
            }
        }

        super.onResume();
        useCachedList = false;

        // Scrolling waits until the adapter has the restored items, because scrollToItem checks
        // positions against dataList.
        if (adapterPos >= 0) {
            scrollToItem(adapterPos);
        }

        updateEmptyState();
    }

    @Override
    public void onTabShown() {
        if (isViewValid()) {
            applyTheme();
            onLoadFinished();
        }
    }

    @Override
    public boolean isLoading() {
        return isDataLoaded;
    }

    @Override
    public void onPullRefresh() {
        // Nothing happens while a request is in flight. With data present, a refresh also needs a
        // category, no recent refresh and an active impression tracker; an empty list always
        // refreshes.
        if (isViewValid() && !isDataLoaded) {
            if (!dataList.isEmpty() && (StringUtils.isEmpty(category)
                    || dataManager.isRefreshedRecently(category) || !impressionTracker.isActive())) {
                return;
            }
            refreshData(true);
        }
    }

    @Override
    public String getCategory() {
        return category;
    }

}
