/*
 * Feeds the favourites tab from the server one page at a time and handles taps in two modes.
 * loadNextPage sends a request tagged with a fresh id through favoriteLoader. onMessageResult
 * accepts only the reply carrying that id, merges its new items, advances the cursor and
 * refreshes. The scroll listener calls loadNextPage again as the end nears, and isLoading and
 * hasMore stop it from sending twice or past the last page. The editing flag, set by setEditMode,
 * decides whether a tap unfavourites an article or opens the detail screen.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.ArticleListMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.MessageCallback;
import com.ss.android.article.base.app.WeakUiHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppRouter;

import java.util.List;

/**
 * The favourites screen's article tab: the user's favourite articles, newest first, a page at a
 * time as the list is scrolled to its end. In edit mode a tap removes the article from the
 * favourites (sent to the server as an unfavourite action); otherwise it opens the detail page
 * over this list.
 */
public class FavoriteArticleFragment extends SpeechArticleListFragment implements MessageCallback {

    /** Raised for each request; a reply carrying another id is stale and dropped. */
    int requestId = 0;
    /** True while a page request is out; read by the scroll listener. */
    boolean isLoading = false;
    /**
     * Read on every tap by bindArticleItem.
     */
    boolean editing = false;
    /**
     * Built with this fragment, which implements MessageCallback, so request results come back to
     * onMessageResult.
     */
    final WeakUiHandler favoriteLoader = new WeakUiHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.article_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArticleAdapter(context, this, netStateMonitor, false, false, false);
        adapter.setCategory("__favorite__");
        registerLifecycleMonitor(adapter);
        // The list is never pulled to refresh; new pages come only from scrolling.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setRecyclerListener(adapter);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        // The first page is requested as soon as the list is set up.
        loadNextPage();
    }

    /**
     * Requests the page after the last favourite shown, by its favourite time; the first page
     * when the list is empty.
     */
    void loadNextPage() {
        // The first page is always allowed; later pages also need hasMore from the previous reply.
        if (isLoading || (!items.isEmpty() && !cacheHolder.hasMore)) {
            return;
        }
        isLoading = true;
        requestId++;
        // 0 asks for the newest favourites; after that, the cursor saved from the last reply
        // continues below it.
        long maxRepinTime = items.isEmpty() ? 0 : cacheHolder.lastRefreshTime;
        if (!items.isEmpty()) {
            // The footer spinner is shown only for later pages.
            footerHolder.showLoading();
        }
        new ArticleListRequest(context, favoriteLoader,
                new FeedRequest(requestId, false, 0L, maxRepinTime, 20, false, 0L)).start();
    }

    @Override
    public void onMessageResult(boolean success, FeedRequest request) {
        // The id comes back in the request's categoryId field. A reply for another id, or one
        // arriving after the view is gone, is ignored.
        if (!isViewValid() || request == null || request.categoryId != requestId) {
            return;
        }
        isLoading = false;
        footerHolder.hideLoading();
        if (!success) {
            // On failure the list and cursor stay as they were, so the next scroll asks for the
            // same page again.
            showNotifyText(getString(AppRouter.getErrorStringRes(request.errorCode)), true);
            return;
        }
        List<ArticleItem> added = ArticleListMerger.filterDuplicates(items,
                appConfig.filterItems(request.items));
        // A page that adds nothing new ends paging even if the server reports more, so a page of
        // only duplicates stops further requests.
        cacheHolder.hasMore = request.hasNewItems && !added.isEmpty();
        // A zero cursor leaves the previous one in place.
        if (request.maxCursor > 0) {
            cacheHolder.lastRefreshTime = request.maxCursor;
        }
        items.addAll(added);
        refreshAfterChange();
    }

    /**
     * Turns edit mode on or off; in edit mode each row shows its delete mark.
     */
    void setEditMode(boolean editing) {
        this.editing = editing;
        adapter.setDeleteMode(editing);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells the favourites screen whether there is anything to edit; reset also leaves edit mode.
     */
    void onTabSelected(boolean reset) {
        Activity activity = getActivity();
        if (activity instanceof FavoriteActivity && (!isHidden() || reset)) {
            ((FavoriteActivity) activity).setEditEnabled(!items.isEmpty(), reset);
        }
    }

    @Override
    protected void bindArticleItem(int position, ArticleItem item, View view, boolean isComment) {
        if (editing) {
            // toggleFavor flips the favourite off and sends the unfavourite action.
            pendingItem = item;
            toggleFavor();
            // Cleared right after, so later toggles do not act on this item again.
            pendingItem = null;
            // Removed from the list at once, without waiting for the server.
            items.remove(item);
            refreshAfterChange();
            return;
        }
        // The detail screen's list state is handed over through appConfig under type 2, the same
        // number sent as the list_type extra.
        cacheHolder.offset = position;
        cacheHolder.list = items;
        appConfig.setListState(cacheHolder, 2, null);
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("list_type", 2);
        intent.putExtra("view_comments", isComment);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onItemSelected(ArticleItem item) {
    }

    /**
     * Run after each change of the list: the edit button follows whether anything is left.
     */
    @Override
    protected void onPlayerStateChanged() {
        // Passing false keeps edit mode and only reports whether the list is now empty.
        onTabSelected(false);
    }

    @Override
    protected void onEvent(String event) {
        EventLogger.onEvent(getActivity(), "favorite_tab", event);
    }
}
