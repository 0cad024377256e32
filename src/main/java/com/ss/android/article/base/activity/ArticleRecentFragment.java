/*
 * Runs one category tab of an article feed. It builds FeedRequests from cursors taken from the
 * current list, sends them through ArticleListRequest, and merges each result back in
 * onMessageResult. User triggers (pull, tab refresh, resume, tip tap, paging) all lead to
 * loadMore, which sets hasInit while a request is in flight and bumps requestSeq; onMessageResult
 * drops any response whose seq no longer matches, so only the latest request is applied. hasLoaded
 * separates a top refresh from a bottom page load and picks both the cursor sent and the merge
 * path taken. cacheHolder carries paging state between requests, and the "news_local" category
 * adds a city header and a city-dependent categoryKey.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleListMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.ArticleWidgetManager;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.DxArticleWidgetManager;
import com.ss.android.article.base.app.FeedAdInfo;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.MessageCallback;
import com.ss.android.article.base.app.WeakUiHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.data.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request is sent with listHandler, which is built over this fragment, and its finished
 * FeedRequest comes back to onMessageResult.
 */
public class ArticleRecentFragment extends SpeechArticleListFragment implements ArticleListTab, MessageCallback {

    /**
     * Read from the "category" argument in onActivityCreated and set to "__all__" when that is
     * missing or empty.
     */
    protected String category;
    /**
     * Equal to category, except on the "news_local" tab with a city set, where it becomes
     * "news_local_" plus the city. It is the key for refresh time, notify time, max time and tip
     * text in appConfig.
     */
    protected String categoryKey;
    /**
     * Incremented in onActivityCreated, on a city change and on every request sent;
     * onMessageResult ignores a response whose seq differs.
     */
    protected int requestSeq = 0;

    /**
     * Set when the detail screen (request 110) returns OK; onResume then tries to restore the
     * saved list state and clears the flag.
     */
    protected boolean returnedFromDetail = false;
    /**
     * Set when the city picker (request 120) returns OK; onResume reloads the list for the new
     * city and then clears it.
     */
    protected boolean cityChanged = false;

    /**
     * Consumed by loadMore, which copies it and resets it to 0 before doing anything else. Types 2
     * and 3 choose the logged event and the view value sent with the request.
     */
    private int refreshType; // 0 -- pull, 1 -- click refresh, 2 -- auto, 3 -- new item tip
    /**
     * Keeps the "local_news_failed" event to one report per onActivityCreated.
     */
    private boolean localFailureReported = false;

    private View rootView;

    /*
    * city category
    **/
    protected ImageView emptyView;
    protected View cityTipView;
    protected TextView cityTipText, cityHintText;
    protected View cityDivider;

    protected String city;
    CategoryManager cityManager;

    protected final WeakUiHandler listHandler = new WeakUiHandler(this);

    /**
     * True only on the "news_local" tab when no real city is chosen (city empty or the fixed
     * placeholder label) and cityManager.hasLocalCity() returns true. When it holds, loading is
     * skipped and the no-city tip or hint is shown instead.
     */
    private boolean isLocalCity() {
        return "news_local".equals(category)
                && (StringUtils.isEmpty(city) || "本地".equals(city))
                && cityManager != null
                && cityManager.hasLocalCity();
    }

    /**
     * Removes type-1 items whose ad info is of the app type and whose app AppRouter reports as
     * installed. For example, three items including one such ad leave two. With no activity or an
     * empty item list, feedReq is left unchanged.
     */
    @SuppressWarnings("unchecked")
    private void filterBlockedItems(FeedRequest feedReq) {
        Activity activity = getActivity();
        if (activity == null || feedReq == null
                || feedReq.items == null || feedReq.items.isEmpty())
            return;
        ArrayList<ArticleItem> items = new ArrayList<ArticleItem>();

        for (ArticleItem item : feedReq.items) {
            boolean isBlock = false;
            if (item.type == 1) {
                FeedAdInfo adInfo = item.user;
                // block ad which is installed
                if (adInfo != null && FeedAdInfo.appType.equals(adInfo.type)
                        && AppRouter.isAppInstalled(activity, adInfo.packageName, adInfo.openUrl)) {
                    isBlock = true;
                }
            }

            if (!isBlock) {
                items.add(item);
            }
        }
        // The kept items go into a new list, which replaces feedReq.items instead of being removed
        // from it while iterating.
        feedReq.items = items;
    }

    /**
     * The hint view only exists on the "news_local" tab, so the null check makes this a no-op on
     * every other tab.
     */
    private void setCityHintVisible(boolean visible) {
        if (cityHintText != null) {
            if (visible)
                cityHintText.setVisibility(View.VISIBLE);
            else
                cityHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Has three outcomes. While a request is in flight it only shows the loading tip. On a local
     * tab with no city it shows the no-city tip. Otherwise it starts a top refresh, and when the
     * signed-in account changed it first empties the list so that old items are not merged with
     * the new account's feed.
     */
    void pullRefresh() {
        if (hasInit) {
            showNotifyTip(R.string.ss_hint_loading);
            pullListView.j();
            refreshType = 0;
        } else if (isLocalCity()) {
            showNotifyTip(R.string.city_category_list_notify_no_city);
            pullListView.j();
            refreshType = 0;
        } else {
            // refreshType 0 here means the refresh came from a pull gesture, so only that case
            // logs the pull events.
            if (refreshType == 0) {
                reportEvent("refresh_pull");
                EventLogger.onEvent(getActivity(), "category", "refresh_pull_all");
            }
            // hasLoaded true makes loadMore send a top cursor and makes onMessageResult take the
            // top-refresh branch.
            hasLoaded = true;
            if (moveHeldItem()) {
                // clear current list
                if (!items.isEmpty()) {
                    items.clear();
                    cacheHolder.reset();
                    refreshAfterChange();
                    if (userSession.isLogin()) {
                        // state 0 is used for a signed-in user and 1 for a signed-out one, the
                        // same rule onResume and onPullRefresh apply after clearing.
                        cacheHolder.state = 0;
                    } else {
                        cacheHolder.state = 1;
                    }
                }
            }
            loadMore();
        }
    }

    /**
     * Logs the label and loads the next page when one may be loaded now.
     */
    void startLoadMore(String label) {
        reportEvent(label);
        loadMoreIfNeeded();
    }

    /**
     * Acts only when no request is in flight and the list has items. When online it loads only if
     * hasMore is set. When offline it loads if refreshable is set, and loadMore then handles the
     * offline case. For example, offline with hasMore true and refreshable false, nothing is
     * loaded.
     */
    void loadMoreIfNeeded() {
        if (!hasInit && !items.isEmpty()) {
            footerHolder.hideLoading();
            if (cacheHolder.hasMore || cacheHolder.refreshable) {
                if (netStateMonitor.isNetworkAvailable()) {
                    if (cacheHolder.hasMore)
                        loadMore();
                } else if (cacheHolder.refreshable) {
                    loadMore();
                }
            }
        }
    }

    /**
     * Runs for message 101; it hands the adapter's visible items to the host activity only while
     * the view is valid, the fragment is resumed and list reporting is enabled.
     */
    void reportListVisible() {
        if (isViewValid() && isResumed() && appConfig.isReportListEnabled()) {
            Activity activity = getActivity();
            if (activity instanceof ArticleHostActivity) {
                ((ArticleHostActivity) activity).onListItemsVisible(adapter.getVisibleItems(listView));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_list;
    }

    /**
     * Action 100 belongs to the category tip posted by showCategoryTip. Tapping it starts a "tip"
     * refresh (type 3) unless a request is already running, and the base class never sees that
     * action.
     */
    @Override
    protected void handleNotifyAction(int action) {
        switch (action) {
            case 100:
                if (isViewValid() && !hasInit) {
                    refreshType = 3;
                    pullListView.k();
                }
                return;
        }
        super.handleNotifyAction(action);
    }

    /**
     * Logs a comment click when comments are opened on an article that has comments, using
     * "click_headline" for "__all__", "click_" plus the category otherwise, or null for an empty
     * category. It then saves the list and position so that onResume can restore them, and opens
     * DetailActivity under request code 110.
     */
    @Override
    protected void bindArticleItem(int position, final ArticleItem item, View v, boolean viewComment) {
        final Activity activity = getActivity();
        if (activity == null || item == null)
            return;

        final Article article = item.article;

        if (viewComment && article != null && article.commentCount > 0) {
            final String ls = "__all__".equals(category) ? "click_headline"
                    : StringUtils.isEmpty(category) ? null : "click_" + category;
            long groupId = article.groupId;
            EventLogger.onEventWithValues(getActivity(), "click_list_comment", ls, article.commentCount, groupId);
        }

        reportEvent("detail_click");

        // The saved offset and list are stored under list type 1 and category, the same pair
        // onResume reads back with getListState(1, category).
        cacheHolder.offset = position;
        cacheHolder.list = items;
        appConfig.saveListState(cacheHolder, 1, category);

        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("list_type", 1);
        intent.putExtra("category", category);
        intent.putExtra("view_comments", viewComment);
        startActivityForResult(intent, 110);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Appends the first i items when 0 < i < size, and the whole list otherwise. For example, with
     * 5 items, i=3 copies 3, while i=0 or i=7 copies all 5. Nothing is added when either list is
     * null or items is empty.
     */
    @SuppressWarnings("unchecked")
    void copyItemsUpTo(int i, List list) {
        if (list == null || items == null || items.isEmpty()) {
            return;
        }

        if (i > 0 && items.size() > i) {
            list.addAll(items.subList(0, i));
        } else {
            list.addAll(items);
        }
    }

    /**
     * emptyView is looked up in onCreateView and is used here without a null check, so that must
     * run first. The city views exist only on the "news_local" tab, hence the guard.
     */
    @Override
    protected void applyNightTheme(Resources resources, boolean isNightMode) {
        super.applyNightTheme(resources, isNightMode);
        if (isNightMode) {
            emptyView.setImageResource(R.drawable.detail_loading_night);
            if (cityTipView != null && cityTipText != null) {
                cityTipText.setTextColor(resources.getColor(R.color.list_city_category_tip_text_night));
                cityTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_city_native_night, 0);
                cityDivider.setBackgroundColor(resources.getColor(R.color.divider_night));
                cityHintText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.arrow_channel_night, 0, 0);
                cityHintText.setTextColor(resources.getColor(R.color.list_city_category_hint_text_night));
            }
        } else {
            emptyView.setImageResource(R.drawable.detail_loading);
            if (cityTipView != null && cityTipText != null) {
                cityTipText.setTextColor(resources.getColor(R.color.list_city_category_tip_text));
                cityTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_city_native, 0);
                cityDivider.setBackgroundColor(resources.getColor(R.color.divider_day));
                cityHintText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.arrow_channel, 0, 0);
                cityHintText.setTextColor(resources.getColor(R.color.list_city_category_hint_text));
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 101 is posted 500 ms after a result when autoRefreshOnStart is set, and it
            // is removed by loadMore, onPause and onResume.
            case 101:
                reportListVisible();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void onItemSelected(ArticleItem item) {
    }

    @Override
    protected void onEvent(String label) {
        EventLogger.onEvent(getActivity(), "new_tab", label);
    }

    /**
     * Acts only when the event names this tab's categoryKey, both values are non-empty and the
     * host has this fragment registered; it then re-shows the category tip.
     */
    public void onCityChanged(final String category, final String city) {
        if (isViewValid() && !StringUtils.isEmpty(category)
                && !StringUtils.isEmpty(city)
                && category.equals(categoryKey) && initTts()) {
            if (!hasInit || !hasLoaded) {
                showCategoryTip();
            }
        }
    }

    /**
     * On "__all__" it logs under "new_tab" with the label unchanged. Any other tab logs under
     * "category", and withCategory appends the category; for example, label "refresh" on tab
     * "tech" becomes "refresh_tech".
     */
    @Override
    protected void onEventWithFlag(String label, boolean withCategory) {
        String tag;
        if ("__all__".equals(category)) {
            tag = "new_tab";
        } else {
            tag = "category";
            if (withCategory && label != null && category != null) {
                label = label + "_" + category;
            }
        }
        EventLogger.onEvent(getActivity(), tag, label);
    }

    /**
     * Ignored while a request is running. A local tab with no city only shows the no-city tip.
     * Otherwise it logs a click or button refresh and sets refreshType to 1 before starting the
     * pull-list refresh.
     */
    @Override
    public void refreshTab(boolean fromClick) {
        if (isViewValid() && !hasInit) {
            if (isLocalCity()) {
                showNotifyTip(R.string.city_category_list_notify_no_city);
                return;
            }

            // refresh current page
            if (fromClick) {
                reportEvent("refresh_click");
                EventLogger.onEvent(getActivity(), "category", "refresh_click_category_name_all");
            } else {
                reportEvent("refresh_button");
                EventLogger.onEvent(getActivity(), "category", "refresh_button_all");
            }
            refreshType = 1;
            pullListView.k();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessageResult(boolean success, FeedRequest feedReq) {
        // Stale responses are dropped. For example, with requestSeq at 5, a reply carrying seq 4
        // (from before a city change or a newer request) is ignored.
        if (!isViewValid() || feedReq == null || requestSeq != feedReq.seq) {
            return;
        }

        // The request has finished, so the in-flight flag is cleared and the host header is
        // updated.
        hasInit = false;
        updateLoadingState();
        footerHolder.hideLoading();
        if (hasLoaded) {
            pullListView.j();
        }

        if (!success) {
            // Error code 19 shows a tip only when the list is empty; every other error code always
            // shows its tip. The failed top refresh is then ended by clearing hasLoaded.
            if (feedReq.errorCode != 19 || this.items.isEmpty()) {
                showNotifyTip(AppRouter.getErrorTip(feedReq.errorCode));
            }
            if (hasLoaded) {
                hasLoaded = false;
            }
            return;
        }

        try {
            filterBlockedItems(feedReq);
        } catch (Exception e) {
        }

        // cacheFirst means the request allowed cache and the data came from cache; near the end it
        // triggers a follow-up network refresh. isError also counts results with flag set.
        boolean cacheFirst = feedReq.useCache && feedReq.fromCache;
        boolean isError = feedReq.flag || cacheFirst;
        List<ArticleItem> dcList = appConfig.filterArticles(feedReq.items);

        List<Article> hiddenArticles = new ArrayList<Article>();

        boolean showEmpty = this.items.isEmpty();

        // A non-empty result records the server timestamp for cached data or the current time for
        // network data. An empty network refresh still records the current time.
        if (!dcList.isEmpty()) {
            long timestamp = feedReq.timestamp;
            if (!feedReq.fromCache) {
                timestamp = System.currentTimeMillis();
            }
            if (timestamp > 0) {
                appConfig.setRefreshTime(categoryKey, timestamp);
            }
        } else if (hasLoaded && !feedReq.fromCache) {
            appConfig.setRefreshTime(categoryKey, System.currentTimeMillis());
        }

        boolean selectTop = false;
        if (hasLoaded) {
            // Home widgets are refreshed only for a "__all__" top refresh that brought network
            // items.
            if ("__all__".equals(categoryKey)
                    && dcList != null && !dcList.isEmpty() && !feedReq.fromCache) {
                try {
                    Activity activity = getActivity();
                    ArticleWidgetManager mgr = ArticleWidgetManager
                            .getInstance(activity);
                    mgr.forceRefresh(activity);
                    if (appConfig.getDxWidgetCount() > 0) {
                        DxArticleWidgetManager mgr1 = DxArticleWidgetManager
                                .getInstance(activity);
                        mgr1.requestUpdate(activity);
                    }
                } catch (Exception e) {

                }
            }
            hasLoaded = false;
            int newCount = 0;
            // A cached page counts as fresh when it is younger than the refresh interval. For
            // example, with an interval of 600 s and a cache age of 120 s, 120000 < 600000, so no
            // follow-up network fetch is made.
            if (showEmpty && !dcList.isEmpty() && feedReq.timestamp > 0) {
                long curTime = System.currentTimeMillis();
                long interval = appConfig.getRefreshIntervalSeconds();
                if (curTime - feedReq.timestamp < interval * 1000) {
                    cacheFirst = false;
                }
            }
            // With existing items and new items, and either no startTime or an unflagged result
            // with new items, newCount is the merged list's size minus its deleted articles. The
            // current list is then cleared, so only dcList goes on to the branch below.
            if (!this.items.isEmpty() && !dcList.isEmpty()
                    && (feedReq.startTime <= 0 || (!feedReq.flag && feedReq.hasNewItems))) {
                List<ArticleItem> mergedList = ArticleListMerger.merge(this.items, dcList, false);
                newCount = mergedList.size();
                for (ArticleItem item : mergedList) {
                    // Deleted articles (dropped from the list) are not counted toward the "N new"
                    // tip. The count is clamped at 0.
                    if (item.article != null && item.article.deleted) {
                        newCount--;
                    }
                }
                if (newCount < 0) {
                    newCount = 0;
                }
                this.items.clear();
            }
            // An empty list picks cacheHolder.state directly. A non-empty list is merged into
            // dcList, counted the same way, and passed to updateState.
            if (this.items.isEmpty()) {
                boolean shouldLocal;
                if (isError) {
                    shouldLocal = userSession.isLogin();
                } else {
                    shouldLocal = feedReq.isError;
                }
                if (shouldLocal) {
                    cacheHolder.state = 0;
                } else {
                    cacheHolder.state = 1;
                }
            } else {
                dcList = ArticleListMerger.merge(this.items, dcList, false);
                newCount = dcList.size();
                for (ArticleItem item : dcList) {
                    if (item.article != null && item.article.deleted) {
                        newCount--;
                    }
                }
                if (newCount < 0) {
                    newCount = 0;
                }
                cacheHolder.updateState(feedReq.isError);
            }
            int featItemCount = dcList.size();
            // lastTime only ever moves forward to the response's minCursor, and loadMore uses it
            // as a floor for the top cursor.
            if (cacheHolder.lastTime < feedReq.minCursor) {
                cacheHolder.lastTime = feedReq.minCursor;
            }
            // With no items the list is left as it is. A flagged result shows the
            // network-unavailable notice and, if the list was empty, turns off refreshable.
            // Otherwise the server's error info, or the default tip, is shown.
            if (featItemCount <= 0) { // no data available
                if (showEmpty) {
                    if (feedReq.maxCursor > 0) {
                        cacheHolder.lastRefreshTime = feedReq.maxCursor;
                    }
                }

                if (feedReq.flag) {
                    showNotifyResId(R.string.network_unavailable, true);
                    if (showEmpty) {
                        cacheHolder.refreshable = false;
                    }
                    return;
                }

                if (feedReq.errorInfo == null) {
                    showTips((AdItem) null, true);
                } else {
                    showTips(feedReq.errorInfo, false);
                }
                return;
            }
            // find new data, append old data on it
            boolean reported = false;
            // A server tip shown here suppresses the "N new" tip below.
            if (feedReq.errorInfo != null) {
                reported = true;
                showTips(feedReq.errorInfo, false);
            }
            // The new items come first, followed by the old ones; the combined list is put back
            // into items further down.
            dcList.addAll(this.items);
            this.items.clear();

            // For cache or flagged results, paging stays open (refreshable and hasMore are set).
            // loading stays true unless the list was empty and the response is finished, and while
            // loading is true loadMore sends a top cursor of 0.
            if (isError) {
                if (showEmpty && feedReq.isFinished) {
                    cacheHolder.loading = false;
                } else {
                    cacheHolder.loading = true;
                }
                cacheHolder.refreshable = true;
                cacheHolder.hasMore = true;
            } else {
                // newCount is capped at the number of new items. For example, a count of 25
                // against 20 new items shows "20".
                if (newCount < 0 || newCount > featItemCount) {
                    newCount = featItemCount;
                }
                if (newCount > 0 && !reported) {
                    String tip = String.format(getString(R.string.pattern_update), newCount);
                    showNotifyMessage(tip);
                }
                if (feedReq.hasNewItems) {
                    cacheHolder.loading = false;
                    cacheHolder.refreshable = true;
                    cacheHolder.hasMore = true;
                }
            }
            if (feedReq.maxCursor > 0)
                cacheHolder.lastRefreshTime = feedReq.maxCursor;
            selectTop = true;
        } else {
            // Bottom page load. The merge gets before=true for flagged or cached results. Flagged
            // results keep paging open only when the merge produced items; other results take
            // hasMore from hasNewItems.
            boolean before = feedReq.flag || feedReq.fromCache;
            dcList = ArticleListMerger.merge(this.items, dcList, before);
            if (feedReq.flag) {
                cacheHolder.refreshable = !dcList.isEmpty();
                if (cacheHolder.refreshable)
                    cacheHolder.loading = true;
            } else {
                cacheHolder.hasMore = feedReq.hasNewItems;
                cacheHolder.updateState(feedReq.isError);
            }

            // lastRefreshTime is only lowered here, never raised. For example, 1000 with a
            // maxCursor of 800 becomes 800, and loadMore uses it as the bottom cursor.
            if (feedReq.maxCursor > 0 && cacheHolder.lastRefreshTime > feedReq.maxCursor) {
                cacheHolder.lastRefreshTime = feedReq.maxCursor;
            }

            if (cacheHolder.refreshable) {
                footerHolder.showLoadMore();
            }
        }

        if (!dcList.isEmpty()) {
            this.items.addAll(dcList);
            refreshAfterChange();
        }

        if (selectTop) {
            listView.setSelection(0);
        }

        // got cache item
        if (cacheFirst && netStateMonitor.isNetworkAvailable()) {
            hasLoaded = true;
            loadMore();
        } else if (!this.items.isEmpty()) {
            long time = cacheHolder.lastTime;
            appConfig.setCategoryMaxTime(categoryKey, time);
            if (initTts()) {
                showCategoryTip();
            }
        }
        if (autoRefreshOnStart && !this.items.isEmpty()) {
            handler.sendEmptyMessageDelayed(101, 500);
        }
    }

    /**
     * Offline, a request is still built but marked cache-first. A top refresh is refused when the
     * list has items or refreshable is off, and a bottom load is refused unless refreshable is on.
     * Online, a bottom load also needs hasMore. An empty list always turns the call into a top
     * refresh.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void loadMore() {
        int type = refreshType;
        refreshType = 0;
        handler.removeMessages(101);
        if (items != null) {
            if (hasInit) {
                showNotifyTip(R.string.ss_hint_loading);
            } else {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (items.isEmpty()) {
                    hasLoaded = true;
                }
                if (!hasLoaded) {
                    refreshType = 0;
                }

                boolean fromCacheFirst = false;
                if (!netStateMonitor.isNetworkAvailable()) {
                    fromCacheFirst = true;
                    footerHolder.hideLoading();
                    if (hasLoaded) {
                        if (!items.isEmpty() || !cacheHolder.refreshable) {
                            hasLoaded = false;
                            pullListView.j();
                            showNotifyText(getString(R.string.network_unavailable), true);
                            return;
                        }
                    } else if (!cacheHolder.refreshable) {
                        return;
                    }
                } else if (!hasLoaded && !cacheHolder.hasMore) {
                    return;
                }

                if (!hasLoaded) {
                    reportEvent("load_more");
                    EventLogger.onEvent(getActivity(), "category", "load_more_all");
                } else if (type == 2) {
                    reportEvent("refresh_auto");
                    EventLogger.onEvent(getActivity(), "category", "refresh_auto_category_name_all");
                } else if (type == 3) {
                    reportEvent("tip_refresh");
                    EventLogger.onEvent(getActivity(), "category", "tip_refresh_all");
                }

                // Starting a top refresh hides a category tip (tag 100) that is still on screen.
                if (hasLoaded) {
                    if (!pullListView.i()) {
                        pullListView.l();
                    }
                    if (notifyView != null && notifyView.getVisibility() == View.VISIBLE
                            && getCurrentTag() == 100) {
                        hideNotify();
                    }
                }

                // From here a request is committed: the in-flight flag is set and requestSeq is
                // bumped, so any older reply becomes stale.
                hasInit = true;
                updateLoadingState();
                requestSeq++;

                if (!items.isEmpty() && !hasLoaded) {
                    footerHolder.showLoading();
                    footLoadingText.setText(R.string.loading_article_label);
                } else {
                    footerHolder.hideLoading();
                }

                long bottomCursor = 0;
                long topCursor = 0;

                // A top refresh sends only a top cursor: the first item's behotTime or lastTime,
                // whichever is larger. The top cursor is 0 when the list is empty or loading is
                // set. A bottom load sends only a bottom cursor: the last item's behotTime, lowered
                // to lastRefreshTime when that is smaller, or used as a fallback when the behotTime
                // is not positive.
                if (hasLoaded) {
                    if (!items.isEmpty() && !cacheHolder.loading) {
                        ArticleItem firstItem = items.get(0);
                        topCursor = firstItem.behotTime;
                        if (cacheHolder.lastTime > topCursor) {
                            topCursor = cacheHolder.lastTime;
                        }
                        AppLogger.debug("ArticleRecentFragment", "query top: " + cacheHolder.lastTime + " " + firstItem.behotTime);
                    }
                } else {
                    // For example, if the last item's behotTime is 300 and lastRefreshTime is 250,
                    // the cursor is 250; with behotTime 0 and lastRefreshTime 250, it is also 250.
                    // On a top refresh, a first behotTime of 500 and a lastTime of 700 give a top
                    // cursor of 700.
                    ArticleItem article = items.get(items.size() - 1);
                    bottomCursor = article.behotTime;
                    if (cacheHolder.lastRefreshTime > 0 && (cacheHolder.lastRefreshTime < bottomCursor || bottomCursor <= 0)) {
                        bottomCursor = cacheHolder.lastRefreshTime;
                    }
                    AppLogger.debug("ArticleRecentFragment", "query bottom: " + cacheHolder.lastRefreshTime + " " + article.behotTime);
                }

                String view = null;
                switch (type) {
                    case 2:
                        view = "auto";
                        break;

                    case 3:
                        view = "tip";
                        break;

                    default:
                }

                // The request carries this call's seq for the stale check. Its seventh argument is
                // true only for an online top refresh on an empty list.
                FeedRequest feedReq = new FeedRequest(requestSeq, category,
                        fromCacheFirst, topCursor, bottomCursor, 20,
                        !fromCacheFirst && hasLoaded && items.isEmpty(), false, view, city);

                ArticleListRequest request = new ArticleListRequest(activity,
                        listHandler, feedReq);
                request.send();
            }
        }
    }

    /**
     * Cancelling tip 100 is handled here as a no-op, so the base class never sees it.
     */
    @Override
    protected void handleNotifyCancel(int eventType) {
        switch (eventType) {
            case 100:
                break;

            default:
                super.handleNotifyCancel(eventType);
                break;
        }
    }

    /**
     * emptyView is shown exactly when the list has no items.
     */
    @Override
    protected void onPlayerStateChanged() {
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void hideNotifyView(int eventType) {
        switch (eventType) {
            case 100:
                // Hiding the category tip records the current time as the category's notify time.
                appConfig.setNotifyTime(categoryKey, System.currentTimeMillis());
                break;

            default:
                break;
        }
        super.hideNotifyView(eventType);
    }

    /**
     * Set in onActivityCreated when list reporting is enabled; it makes onMessageResult post
     * message 101.
     */
    private boolean autoRefreshOnStart = false;
    private boolean firstResume = true;
    /**
     * Holds the last seen user id, or -1 after a logout, and moveHeldItem compares against it.
     */
    private long lastSessionTime = -1;

    /**
     * Resets the per-creation state, registers with the host (which initTts checks), and resolves
     * category and categoryKey. On the "news_local" tab it adds the city header. It then wires the
     * adapter, the pull-refresh listener, the labels and the scroll listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (appConfig.isReportListEnabled()) {
            autoRefreshOnStart = true;
        }

        requestSeq++;
        lastSessionTime = userSession.getUserId();
        firstResume = true;
        refreshType = 0;
        localFailureReported = false;

        final Activity activity = getActivity();

        if (activity instanceof ArticleHostActivity) {
            ((ArticleHostActivity) activity).addFragment(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString("category");
        }
        if (StringUtils.isEmpty(category)) {
            category = "__all__";
        }
        categoryKey = category;

        cityManager = CategoryManager.getInstance(activity);

        if ("news_local".equals(category)) {
            View tipLayout = LayoutInflater.from(context).inflate(R.layout.city_category_list_tip, null);
            cityTipView = tipLayout.findViewById(R.id.tip_view);
            cityDivider = tipLayout.findViewById(R.id.choose_city_divider);
            cityTipText = (TextView) tipLayout.findViewById(R.id.chose_city_tip);
            cityHintText = (TextView) tipLayout.findViewById(R.id.choose_city_hint);
            listView.addHeaderView(tipLayout);

            tipLayout.setOnClickListener(new CityListClickListener(this));

            city = appConfig.getCurrentCity();

            if (!StringUtils.isEmpty(city)) {
                // For example, city "Paris" gives a categoryKey of "news_local_Paris"; without a
                // city the key stays "news_local".
                categoryKey = category + "_" + city;
            }

            setCityHintVisible(isLocalCity());
        }

        adapter = new ArticleAdapter(activity, this, netStateMonitor, true, rootView, this);
        adapter.setCategory(category);
        registerLifecycleMonitor(adapter);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);

        // load strings from resources
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        footMoreText.setText(R.string.label_load_more_article);
        pullListView.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.loading_article_label));
        pullListView.getLoadingLayoutProxy().setPullLabel(
                getString(R.string.label_pull_to_refresh_pull));
        pullListView.getLoadingLayoutProxy().setReleaseLabel(
                getString(R.string.label_pull_to_refresh_release));

        listView.setOnScrollListener(new ArticleScrollListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 is the detail screen opened in bindArticleItem, and request 120 is the city
        // choice. Both only set flags, which onResume acts on.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if (appConfig != null) {
                    returnedFromDetail = true;
                }
            }
        } else if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                cityChanged = true;
                // The host sees this result under the fragment's request code, not 120, so the
                // local tab is renamed here.
                cityManager.updateLocalCityName();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // emptyView must be set here, because applyNightTheme and onPlayerStateChanged use it
        // without a null check.
        emptyView = (ImageView) rootView.findViewById(R.id.empty_view);

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume checks adapter for null before reloading items or restoring the scroll
        // position.
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending list-visible report so that it never runs while paused.
        handler.removeMessages(101);
    }

    /**
     * The steps run in a fixed order. First a city change updates city and key. Then the list
     * saved before opening the detail screen is restored. Then the list is reloaded if it is empty
     * or the city changed, and cleared and reloaded if the account changed. Finally the scroll
     * position is restored and the category tip is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.removeMessages(101);
        if (firstResume) {
            firstResume = false;
            updateLoadingState();
        }

        // Restoring is skipped while a request is in flight, so its reply is not merged into a
        // swapped list.
        boolean fromDetail = returnedFromDetail && !hasInit;
        int selection = -1;

        boolean itemChanged = false;
        if (cityChanged) {
            String city = appConfig.getCurrentCity();
            if (!StringUtils.isEmpty(city)) {
                this.city = city;
                if ("news_local".equals(category)) {
                    categoryKey = category + "_" + this.city;
                }
            }
            setCityHintVisible(isLocalCity());
        }

        if (fromDetail) {
            ListState listState = appConfig.getListState(1,
                    category);
            // The saved list is used only if it is at least as long as the current one. Its items
            // are copied in only when shouldLoadMore approves, and clearing cityChanged then keeps
            // the reload below from discarding them.
            if (listState != null && listState.list != null
                    && listState.list.size() >= items.size()) {
                selection = listState.offset;
                if (listState.list.size() >= items.size()
                        && listState.shouldLoadMore(listState.list, userSession)) {
                    cacheHolder.copyFrom(listState);
                    items.clear();
                    items.addAll(listState.list);
                    if (adapter != null) {
                        selection = reloadItems(selection);
                        itemChanged = true;
                    }
                    cityChanged = false;
                }
            }
            // The saved state is cleared whether or not it was used, so it is never applied twice.
            appConfig.clearListState();
        }

        // An empty, idle list loads on resume unless this is the local tab with no city chosen.
        if (items != null && items.isEmpty() && !hasInit && !cityChanged) {
            if (initTts()) {
                boolean local = isLocalCity();
                setCityHintVisible(local);
                if (!local)
                    loadMore();
            }
        } else if (cityChanged) {
            // A city change invalidates any in-flight reply, empties the list and paging state,
            // and reloads for the new categoryKey.
            requestSeq++;
            hasInit = false;
            updateLoadingState();
            items.clear();
            cacheHolder.reset();
            refreshAfterChange();

            boolean local = isLocalCity();
            setCityHintVisible(local);
            if (!local) {
                loadMore();
            }
            itemChanged = true;
            selection = -1;
        }
        cityChanged = false;

        if (initTts() && moveHeldItem()) {
            if (!hasInit && !items.isEmpty() && netStateMonitor.isNetworkAvailable()) {
                // clear current list
                items.clear();
                cacheHolder.reset();
                refreshAfterChange();
                if (userSession.isLogin()) {
                    cacheHolder.state = 0;
                } else {
                    cacheHolder.state = 1;
                }
                boolean local = isLocalCity();
                setCityHintVisible(local);
                if (!local)
                    loadMore();
                itemChanged = true;
                selection = -1;
            }
        }
        returnedFromDetail = false;
        if (!itemChanged) {
            selection = refreshItems(selection, false);
        }

        // The item index is mapped to a list position and shifted by the header count. The list
        // scrolls only when that position is above the first visible one, or at or past the last
        // visible one while inside the list. For example, with 1 header, visible positions 3 to 8
        // and index 9, position 10 triggers the scroll.
        if (adapter != null && selection >= 0 && selection < items.size()) {
            int realPos = adapter.getListPosition(selection);
            if (realPos >= 0) {
                int adapterPos = realPos + listView.getHeaderViewsCount();
                int firstPos = listView.getFirstVisiblePosition();
                int lastPos = listView.getLastVisiblePosition();
                if (adapterPos < firstPos || adapterPos >= lastPos
                        && adapterPos < listView.getCount()) {
                    listView.setSelectionFromTop(adapterPos, sectionHeight);
                    AppLogger.info("ArticleRecentFragment", "setSelection: " + adapterPos);
                } else {
                    AppLogger.info("ArticleRecentFragment", "skip setSelection: " + firstPos + " " + lastPos + " " + adapterPos);
                }
            }
        }

        if (!hasInit && items != null && !items.isEmpty() && initTts()) {
            showCategoryTip();
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pullListView.i()) {
            pullListView.j();
        }
    }

    /**
     * Reports an account switch once. When signed in, it returns true when the user id differs
     * from the stored one and stores the new id; when signed out, it returns true once if an id
     * was stored and resets it to -1. For example, moving from user 17 to 42 gives true, and the
     * next call gives false.
     */
    boolean moveHeldItem() {
        if (userSession.isLogin()) {
            if (lastSessionTime != userSession.getUserId()) {
                lastSessionTime = userSession.getUserId();
                return true;
            }
        } else if (lastSessionTime > 0) {
            lastSessionTime = -1;
            return true;
        }
        return false;
    }

    /**
     * True only when the host is an ArticleHostActivity that has this fragment registered, as done
     * in onActivityCreated.
     */
    boolean initTts() {
        Activity activity = getActivity();
        if (activity instanceof ArticleHostActivity) {
            return ((ArticleHostActivity) activity).hasFragment(this);
        }
        return false;
    }

    @Override
    public void onTabShown() {
        if (isViewValid()) {
            onNightModeChanged();
            if (adapter != null) {
                markReusedViews();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * hasInit is true from the moment loadMore sends a request until onMessageResult accepts its
     * reply.
     */
    @Override
    public boolean isLoading() {
        return hasInit;
    }

    void updateLoadingState() {
        Activity activity = getActivity();
        if (activity instanceof ArticleHostActivity) {
            ((ArticleHostActivity) activity).updateHeaderState(this);
        }
    }

    /**
     * Does nothing while a request is in flight. It logs "local_news_failed" once for a local tab
     * with no city. An account switch with items while online clears and reloads. Otherwise an
     * empty list refreshes, and a stale category refreshes as type 2 when online; in every other
     * case the category tip is shown.
     */
    @Override
    public void onPullRefresh() {
        if (!isViewValid()) {
            return;
        }
        final boolean moveHeldItem = moveHeldItem();

        boolean needAbandonFocus = false;

        if (!hasInit) {
            if (!localFailureReported && isLocalCity()) {
                localFailureReported = true;
                onEventWithFlag("local_news_failed", false);
            }

            if (moveHeldItem && !items.isEmpty() && netStateMonitor.isNetworkAvailable()) {
                // clear current list
                items.clear();
                cacheHolder.reset();
                refreshAfterChange();
                if (userSession.isLogin()) {
                    cacheHolder.state = 0;
                } else {
                    cacheHolder.state = 1;
                }
                loadMore();
            } else {
                boolean needRefresh;
                if (items.isEmpty()) { // no data in current list
                    needRefresh = true;
                } else if (!StringUtils.isEmpty(category)) {
                    needRefresh = !appConfig.isCategoryFresh(categoryKey);
                    if (needRefresh && netStateMonitor.isNetworkAvailable()) { // network is available
                        refreshType = 2;
                    } else {
                        needRefresh = false;
                    }
                } else {
                    needRefresh = false;
                }

                if (needRefresh) {
                    pullListView.setRefreshing(false);
                } else {
                    needAbandonFocus = true;
                }
            }

            if (needAbandonFocus) {
                showCategoryTip();
            }
        }
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Needs items, the notify views and a non-empty tip for categoryKey. It skips re-showing when
     * tip 100 already shows the same text. Otherwise it sets the notify time to now plus the
     * duration (for example 5 s adds 5000 ms) and shows the tip under tag 100.
     */
    void showCategoryTip() {
        if (items != null && !items.isEmpty()) {
            if (notifyView != null && notifyText != null) {
                String tip = appConfig.getCategoryTip(categoryKey);
                if (!StringUtils.isEmpty(tip)) {
                    Object tag = notifyView.getTag();
                    int currentTag = tag instanceof Integer ? (Integer) tag : -1;
                    if (currentTag != 100 || !tip.equals(notifyText.getText())) {
                        long duration = appConfig.getNotifyDurationSeconds() * 1000L;
                        appConfig.setNotifyTime(categoryKey, System.currentTimeMillis() + duration);
                        showNotifyView(100, tip, 0, true, duration, true, 0);
                    }
                }
            }
        }
    }
}
