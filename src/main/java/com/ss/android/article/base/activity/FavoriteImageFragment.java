/*
 * Loads a user's favorited images page by page and shows them in the flow view of
 * FavoriteBaseFragment. loadMore builds a FeedRequest2 tagged with pageCount and runs it on
 * EssayImageQueryThread. onLoaded then drops replies that don't match the current request, merges
 * new items into dataList, and updates pageState (hasMore, canRefresh, timestamp), which steers
 * the next loadMore. Two flags are shared: isRefreshing marks a load that replaces the list, and
 * isDataLoaded marks a request in flight.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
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

public class FavoriteImageFragment extends FavoriteBaseFragment {
    private boolean nightMode = false;

    public FavoriteImageFragment() {
        super(2, ListType.IMAGE);
    }

    private void applyThemeColors() {
        Context context = getActivity();
        if (context == null)
            return;
        // Colors are reapplied only when the night-mode setting differs from the last one applied,
        // so repeated resumes change nothing.
        if (nightMode != dataManager.isNightModeToggled()) {
            nightMode = dataManager.isNightModeToggled();
            Resources res = context.getResources();
            if (nightMode) {
                rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color_night));
                ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify_night);
                ViewUtils.setBackgroundResource(emptyNotifyView, R.drawable.bg_notify_night);
                notifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
                emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
                loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading_night));
                pullScrollView.setHeadTextColor(res.getColor(R.color.pull_list_head_text_night));
            } else {
                rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color));
                ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify);
                ViewUtils.setBackgroundResource(emptyNotifyView, R.drawable.bg_notify);
                notifyView.setTextColor(res.getColor(R.color.list_notify_text));
                emptyNotifyView.setTextColor(res.getColor(R.color.list_notify_text));
                loadingTextView.setTextColor(res.getColor(R.color.list_foot_loading));
                pullScrollView.setHeadTextColor(res.getColor(R.color.pull_list_head_text));
            }
        }
    }

    public void setNightMode(boolean editing) {
        imageFlower.setActive(editing);
    }

    @Override
    public void onLoaded(boolean success, FeedRequest2 request) {
        // pageCount rises on each loadMore, so a reply carrying an older count belongs to a
        // superseded request and is ignored.
        if (!isActive() || request == null || request.type != pageCount)
            return;
        if (listType != 2) {
            return;
        }
        if (request.pageOffset != listType)
            return;
        headerViewHolder.hide();
        // Clearing isDataLoaded here lets the next loadMore or onPreLoad send a new request.
        isDataLoaded = false;
        if (!success) {
            showNotify(getString(AppRouter.getErrorStringId(request.code)), true);
            if (isRefreshing) {
                pullScrollView.onRefreshComplete();
                isRefreshing = false;
            }
            tryLoad();
            if (useLoadMore() && emptyView != null) {
                if (dataList.isEmpty())
                    emptyView.setVisibility(View.VISIBLE);
                else
                    emptyView.setVisibility(View.GONE);
                updateEmptyView(false);
            }
            return;
        }
        List<ImageInfoItem> items = (List<ImageInfoItem>) dataManager.filterByMode(request.items, true);
        boolean needReload = false;
        boolean scrollToTop = false;
        List<ImageInfoItem> validDataList = new ArrayList<ImageInfoItem>();
        if (isRefreshing) {
            // If the list was empty before this refresh and the request was a refresh, a follow-up
            // load is scheduled at the end of this method.
            needReload = dataList.isEmpty() && request.refresh;
            dataList.clear();
            validDataList = (List<ImageInfoItem>) dataManager.mergeLists(dataList, items);
            if (!request.refresh)
                pageState.hasMore = request.hasMore;
            if (validDataList.isEmpty())
                pageState.canRefresh = false;
            // A non-refresh reply served from cache that reports noMore also schedules a follow-up
            // load.
            if (!request.refresh && request.noMore && request.fromCache)
                needReload = true;
            notifyInfo = request.cacheEntry;
            if (request.cacheEntry != null)
                showNotifyTips(false);
            scrollToTop = true;
        } else {
            validDataList = (List<ImageInfoItem>) dataManager.mergeLists(dataList, items);
            // An empty merge turns off the direction just requested: refresh replies clear
            // canRefresh, and paging replies clear hasMore.
            if (validDataList.isEmpty()) {
                if (request.refresh)
                    pageState.canRefresh = false;
                else
                    pageState.hasMore = false;
            } else {
                if (request.refresh)
                    pageState.canRefresh = true;
                else {
                    pageState.canRefresh = true;
                    pageState.hasMore = request.hasMore;
                }
            }
        }
        if (!validDataList.isEmpty()) {
            dataList.addAll(validDataList);
            int totalSize = validDataList.size();
            // The next page starts at the server's timestamp if it sent one, or else at the
            // userRepinTime of the last new item.
            if (request.lastTime > 0)
                pageState.timestamp = request.lastTime;
            else
                pageState.timestamp = validDataList.get(totalSize - 1).userRepinTime;
        }
        // A refresh redraws the whole flow from dataList, while a page append only adds the new
        // items to the flow.
        if (isRefreshing) {
            isRefreshing = false;
            refreshList();
        } else
            imageFlower.addItems(validDataList);
        if (scrollToTop && !dataList.isEmpty())
            imageFlower.scrollTo(0, false);
        tryLoad();
        // The follow-up load runs only with a network connection, and always as a fresh refresh.
        if (needReload && NetworkUtils.isNetworkAvailable(activity)) {
            isRefreshing = true;
            loadMore();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.favorite_image_fragment;
    }

    @Override
    protected void onPreLoad() {
        if (!isDataLoaded && (dataList.isEmpty() || pageState.hasMore || pageState.canRefresh))
            loadMore();
    }

    @Override
    protected void loadMore() {
        boolean firstTime = false;
        // An empty list always loads as a refresh, and firstTime is passed on in the request.
        if (dataList.isEmpty()) {
            firstTime = true;
            isRefreshing = true;
        }
        long timeDescend = 0;
        long timeAscend = 0;
        // The request is incremental when offline, or when paging forward with no further pages
        // known.
        boolean isIncremental = !NetworkUtils.isNetworkAvailable(activity)
                || (!isRefreshing && !pageState.hasMore);
        // With nothing left to page and no refresh possible, the pull state is closed and no
        // request is sent.
        if (!isRefreshing && isIncremental && !pageState.canRefresh) {
            pullScrollView.onRefreshComplete();
            return;
        } else {
            if (!isRefreshing) {
                if (!dataList.isEmpty()) {
                    // A forward page uses the saved timestamp and the last item's repin time as
                    // its bounds. If no timestamp is known, paging stops in both directions: for
                    // example, a timestamp of 0 with items present sets hasMore and canRefresh to
                    // false and returns.
                    timeDescend = pageState.timestamp;
                    timeAscend = ((ImageInfoItem) dataList.get(dataList.size() - 1)).userRepinTime;
                }
                if (timeDescend <= 0) {
                    pageState.hasMore = false;
                    pageState.canRefresh = false;
                    return;
                }
            }
        }
        // pageCount is incremented before the request is built, so onLoaded can match the reply to
        // this request.
        pageCount++;
        isDataLoaded = true;
        if (dataList.isEmpty() || isRefreshing)
            headerViewHolder.hide();
        else
            headerViewHolder.showLoading();
        if (isRefreshing)
            pullScrollView.setRefreshing();
        tryLoad();
        // Each request asks for 20 items.
        FeedRequest2 rq = new FeedRequest2(pageCount, isIncremental, category, 0,
                timeDescend, 20, listType, firstTime, ListType.IMAGE, timeAscend);
        new EssayImageQueryThread(activity, refreshHandler, rq).startQuery();
    }

    @Override
    protected boolean useLoadMore() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hiding, false is passed to setNightMode, which forwards it to imageFlower.setActive.
        if (hidden)
            setNightMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyThemeColors();
        // Each resume with no request in flight starts a full refresh.
        if (!isDataLoaded) {
            isRefreshing = true;
            loadMore();
        }
    }
}
