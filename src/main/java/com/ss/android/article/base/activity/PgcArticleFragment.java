/*
 * Shows one media profile's articles under a header with avatar, name, verification and a
 * subscribe button. bindPgcInfo fills the header and sends the first request, and later ones come
 * from loadMore, which is reached from PgcScrollListener, moveHeldItem and onResume. Each request
 * is built in isLoading as a FeedRequest tagged with requestId and sent on pgcLoader. Results
 * arrive in onMessageResult, which ignores any whose categoryId differs from requestId, appends
 * new rows and updates the paging flags on cacheHolder. hasInit marks a request in flight:
 * loadMore sets it and each accepted result clears it.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ArticleListMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.ActionCallback;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.MessageCallback;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.article.base.app.WeakUiHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.AvatarImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fragment showing the article list of a PGC media profile together with its header.
 */
public class PgcArticleFragment extends SpeechArticleListFragment implements ActionCallback, MessageCallback {
    
    /**
     * Incremented in onActivityCreated and before each request in loadMore; onMessageResult
     * ignores results whose categoryId differs from it.
     */
    protected int requestId = 0;
    
    /**
     * Handler given to every ArticleListRequest this fragment starts.
     */
    protected final WeakUiHandler pgcLoader = new WeakUiHandler(this);
    /**
     * The info of PGC profile
     */
    PgcProfile pgcInfo = null;
    
    /**
     * True while the next result is treated as a first page: onMessageResult then sets the paging
     * flags afresh and scrolls to the top. loadMore sets it again when the list is empty, and
     * onResume sets it the same way.
     */
    private boolean firstLoad = true;
    
    // The flag of refreshing article list
    private boolean needRefresh = false;
    
    /**
     * bindPgcInfo sets subscribed to true exactly when the profile's subscribe state equals this
     * value.
     */
    private int unsubscribedState = 1;
    
    private int loadOffset = 0;
    
    /**
     * Created in onActivityCreated, shared with avatarLoader, and cleared in onDestroy.
     */
    private ImageCache imageRecycler;
    
    /**
     * Loads the avatar image of the profile.
     */
    private AvatarImageLoader avatarLoader;
    
    /**
     * Drives the button text in onTabShown, the event name on click, and which endpoint
     * SubscribeTask calls; it flips only after a request reports success.
     */
    boolean subscribed = false;
    
    
    /**
     * Hidden in favour of subscribeProgress while a subscription request runs; onTabShown brings
     * it back.
     */
    TextView subscribeButton;
    
    private ImageView avatarView;
    private ImageView verifiedIconView;
    private TextView nameView;
    private TextView verifiedTitleView;
    private TextView verifiedView;
    private View verifiedLayout;
    private View headerView;
    private TextView descriptionView;

    /**
     * Action area of the header.
     */
    private View actionLayout;
    
    ProgressBar subscribeProgress;
    
    /**
     * Shown by onPlayerStateChanged when the list is empty, and hidden whenever loadMore starts a
     * request.
     */
    protected TextView emptyView;
    private String category;
    
    /**
     * Try to subscribe this PGC page.
     * 
     * @param unSubscribed false for subscribe, true for unsubscribe
     * @param mid The media id
     * @return result of success when is true
     */
    public static Boolean requestPgcSubscription(boolean unSubscribed, long mid) 
            
    {
        try {
            // A non-positive media id fails before any network call.
            if (mid <= 0) return false;
            // true posts to the unlike path and false to the like path; the media id is the only
            // form field.
            String url = (unSubscribed ? "http://subscribe.example/2/pgc/unlike/" : 
                "http://subscribe.example/2/pgc/like/");
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("media_id", String.valueOf(mid)));
            String response = NetworkUtils.executePost(10240,
                    url, nvps);
            // An empty body counts as failure; otherwise success means the JSON "message" field
            // equals "success".
            if (response == null || response.length() == 0) {
                return false;
            }
            JSONObject json = new JSONObject(response);
            String result = json.getString("message");
            return "success".equals(result);
        } catch (Throwable e) {
            // Any throwable, such as a missing "message" key or a network error, propagates
            // unchanged. Because rethrow never returns, the throw keyword lets the method end
            // without a return value.
            throw PgcArticleFragment.<RuntimeException>rethrow(e);
        }
    }
    
    /**
     * Updates the subscribe button for the current subscription state.
     */
    final void onTabShown() {
        // The text names the action a tap will take, and the selected state is the inverse of
        // subscribed.
        subscribeButton.setText(subscribed ? R.string.pgc_unsubscribe:R.string.pgc_subscribe);
        subscribeButton.setSelected(!subscribed);
        // Undoes the swap made by SubscribeClickListener, putting the button back in place of the
        // progress bar.
        subscribeButton.setVisibility(View.VISIBLE);
        subscribeProgress.setVisibility(View.GONE);
    }
    
    /**
     * Starts one request for up to 20 items of the bound profile under the current requestId, so
     * pgcInfo must be set. When cacheHolder.loading is set or the list is empty, both time bounds
     * stay 0.
     */
    private void isLoading() {
        long maxTime = 0, minTime = 0;
        // Newer page: the lower bound is the first item's behotTime, raised to cacheHolder.lastTime
        // if that is later.
        if (this.hasLoaded && !items.isEmpty() && !cacheHolder.loading) {
            // E.g. first item 1000 and lastTime 1200 gives minTime 1200.
            minTime = items.get(0).behotTime;
            if (cacheHolder.lastTime > minTime) {
                minTime = cacheHolder.lastTime;
            }
        } else if (!(this.hasLoaded || items.isEmpty()) && !cacheHolder.loading) {
            // Older page: when items exist but hasLoaded is false, the upper bound is the last
            // item's behotTime, lowered to a positive earlier lastRefreshTime; e.g. 500 and 450
            // gives maxTime 450.
            maxTime = items.get(items.size() - 1).behotTime;
            if (cacheHolder.lastRefreshTime > 0 && cacheHolder.lastRefreshTime < maxTime) {
                maxTime = cacheHolder.lastRefreshTime;
            }
        }
        ArticleListRequest req = new ArticleListRequest(context, pgcLoader,
                new FeedRequest(requestId, minTime, maxTime, 20, 0, pgcInfo.getMediaId()));
        req.start();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.pgc_article_fragment;
    }
    
    @Override
    protected void bindArticleItem(int position, ArticleItem article, View view, boolean isLongClick) {
        // An empty list or a null article opens nothing.
        if (items == null || items.isEmpty() || article == null) {
            return;
        }
        // Saves the clicked position and the current list as list state under type 4, the same
        // type sent as list_type and read back in onResume.
        cacheHolder.offset = position;
        cacheHolder.list = items;
        appConfig.setListState(cacheHolder, 4, null);
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("list_type", 4);
        intent.putExtra("view_comments", isLongClick);
        // onActivityResult handles request code 110 by flagging a refresh for the next onResume.
        startActivityForResult(intent, 110);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Logs under the category given to setCategory.
        onEvent("detail");
    }

    @Override
    protected void applyNightTheme(Resources res, boolean isNightMode) {
        // super runs first, then the header views, the empty view and the subscribe button are
        // restyled for the mode; onCreateView must already have inflated them.
        super.applyNightTheme(res, isNightMode);
        ViewUtils.setViewBackground(headerView, isNightMode ? R.drawable.profile_pgc_bg_night : R.drawable.profile_pgc_bg);
        avatarView.setColorFilter(isNightMode? ArticleAppData.getNightColorFilter() : null);
        verifiedIconView.setImageDrawable(res.getDrawable(isNightMode ? R.drawable.profile_pgc_vblue_night : R.drawable.profile_pgc_vblue));
        nameView.setTextColor(res.getColor(isNightMode ?  R.color.pgc_text_name_night : R.color.pgc_text_name));
        verifiedTitleView.setTextColor(res.getColor(isNightMode ?  R.color.pgc_text_verified_night : R.color.pgc_text_verified));
        verifiedView.setTextColor(res.getColor(isNightMode ?  R.color.pgc_text_normal_night : R.color.pgc_text_normal));
        descriptionView.setTextColor(res.getColor(isNightMode ? R.color.pgc_text_normal_night : R.color.pgc_text_normal));
        emptyView.setTextColor(res.getColor(isNightMode ? R.color.pgc_empty_text_night : R.color.pgc_empty_text));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 
                isNightMode ? R.drawable.pgc_review_night : R.drawable.pgc_review, 0, 0);
        subscribeButton.setTextColor(res.getColorStateList(isNightMode ? R.color.pgc_subscribe_text_night : R.color.pgc_subscribe_text));
        ViewUtils.setViewBackground(subscribeButton, isNightMode ? R.drawable.pgc_subscribe_bg_night : R.drawable.pgc_subscribe_bg);
    }

    @Override
    public void onItemSelected(ArticleItem item) {
        // Nothing todo for pgc fragment here.
    }

    /**
     * Set the target PGC page profile 
     * @param info the PGC profile
     */
    public void bindPgcInfo(PgcProfile info) {
        // A null profile is ignored and the previous one stays bound.
        if (info == null) return;
        pgcInfo = info;
        subscribed = (pgcInfo.getSubscribeState() == unsubscribedState);
        // The button is updated and the first request sent before the header text is filled. The
        // request goes straight through isLoading, so hasInit is not set and requestId does not
        // change.
        onTabShown();
        isLoading(); // load the articles of this profile
        
        nameView.setText(pgcInfo.getName());
        descriptionView.setText(pgcInfo.getDescription());
        if (pgcInfo.isVerified()) {
            verifiedIconView.setVisibility(View.VISIBLE);
        } else {
            verifiedIconView.setVisibility(View.INVISIBLE); // Keep margin
        }
        
        // An empty verified text hides the whole verified row rather than showing a blank label.
        if (StringUtils.isEmpty(pgcInfo.getVerifiedInfo())) {
            verifiedLayout.setVisibility(View.GONE);
        } else {
            verifiedView.setText(pgcInfo.getVerifiedInfo());
            verifiedLayout.setVisibility(View.VISIBLE);
        }
        
        avatarLoader.bindAvatar(avatarView, pgcInfo.getAvatarUrl());
    }

    @Override
    protected void onEvent(String action) {
        // Events go under the category given to setCategory, which stays null until it is called.
        EventLogger.onEvent(getActivity(), category, action);
    }
    
    @Override
    public void onMessageResult(boolean success, FeedRequest req) {
        // Cancel if detached from activity.
        if (!isViewValid())
            return;
        // Results with no request, or with a categoryId other than the current requestId, are
        // dropped before hasInit or the footer are touched.
        if (req == null || req.categoryId != requestId) {
            return;
        }

        // Clearing hasInit lets the next loadMore start a request.
        hasInit = false;
        footerHolder.hideLoading();
        // On failure the error code is mapped to a message and shown. Only a failed first page
        // also calls j on the pull list and leaves first-page mode.
        if (!success) {
            showNotifyText(getString(AppRouter.getErrorStringRes(req.errorCode)), true);

            if (firstLoad) {
                pullListView.j();
                firstLoad = false;
            }
        } else {
            // Items are filtered by the app config, then passed with the current list to
            // ArticleListMerger.filterDuplicates; only what that returns is appended.
            List<ArticleItem> cards = appConfig.filterItems(req.items);
            List<ArticleItem> mergedCards = ArticleListMerger.filterDuplicates(items, cards);
            boolean refresh = false, loadMore = false;
            if (firstLoad) { // case for loading the first page.
                firstLoad = false;
                // On a first page, a result without flag takes hasMore from the server, and an
                // empty merged result clears refreshable. A non-flag result that used the cache
                // and came from it sets loadMore, which starts a network load below.
                if (!req.flag) {
                    cacheHolder.hasMore = req.hasNewItems;
                }
                if (mergedCards.isEmpty()) {
                    cacheHolder.refreshable = false;
                }
                loadMore = (!req.flag && req.useCache && req.fromCache);
                refresh = true;
                pendingTip = req.errorInfo;
                if (req.errorInfo != null) {
                    showTips(pendingTip, false);
                }
                pullListView.j();
            } else { // For refresh or load_more.
                // With req.flag set, an empty result clears refreshable; without it, an empty
                // result clears hasMore. A non-empty result sets refreshable again, and without
                // flag it also takes hasMore from the server.
                if (mergedCards.isEmpty()) {
                    if (req.flag) {
                        cacheHolder.refreshable = false;
                    } else {
                        cacheHolder.hasMore = false;
                    }
                } else {
                    if (req.flag) {
                        cacheHolder.refreshable = true;
                    } else {
                        cacheHolder.refreshable = true;
                        cacheHolder.hasMore = req.hasNewItems;
                    }
                }
            }
            if (!mergedCards.isEmpty()) {
                items.addAll(mergedCards);
                int size = mergedCards.size();
                // The server cursor is preferred. Otherwise the behotTime of the last merged item
                // becomes the bound for the next older page.
                if (req.maxCursor > 0) {
                    cacheHolder.lastRefreshTime = req.maxCursor;
                } else if (size > 0) {
                    // E.g. maxCursor 0 and a last merged row with behotTime 900 sets
                    // lastRefreshTime to 900, which isLoading then uses as the upper bound.
                    ArticleItem row = mergedCards.get(size - 1);
                    if (row != null && row.article != null) {
                        cacheHolder.lastRefreshTime = row.article.behotTime;
                    }
                }
                refreshAfterChange();
            }
            // Only a first-page result scrolls back to the top, and only when there are rows.
            if (!items.isEmpty() && refresh) {
                listView.setSelection(0);
            }
            // Setting hasLoaded makes isLoading ask for items newer than the first row.
            if (loadMore && NetworkUtils.isNetworkAvailable(context)) {
                hasLoaded = true;
                loadMore();
            }
        }
        
    }

    @Override
    protected void loadMore() {
        // A null list means the view is not set up yet, so nothing happens.
        if (items == null) {
            return;
        }
        if (hasInit) { // load is pending and wait for previous to end
            showNotifyTip(R.string.ss_hint_loading);
        } else if (getActivity() != null) {
            // An empty list puts the next result back into first-page handling.
            if (items.isEmpty()) {
                firstLoad = true;
            }
            // Offline without hasLoaded, the request still goes ahead while refreshable is true.
            // Offline with hasLoaded, it clears hasLoaded, shows the network-unavailable note and
            // stops, unless the list is empty and refreshable is true.
            if (!netStateMonitor.isNetworkOn()) {
                footerHolder.hideLoading();
                if (!hasLoaded) {
                    if (!cacheHolder.refreshable)
                        return;
                } else {
                    if (!items.isEmpty()
                            || (items.isEmpty() && !cacheHolder.refreshable)) {
                        hasLoaded = false;
                        pullListView.j();
                        showNotifyText(getString(R.string.network_unavailable), true);
                        return;
                    }
                }
            } else if (hasLoaded || cacheHolder.hasMore) {
            } else {
                // Online, a request goes ahead only when hasLoaded is set or cacheHolder.hasMore
                // is true.
                return;
            }
            // Sets the in-flight mark and moves requestId on, so replies tagged with an older id
            // fail the check in onMessageResult.
            hasInit = true;
            requestId += 1;
            emptyView.setVisibility(View.GONE);
            if (firstLoad) {
                pullListView.l();
            }
            // A request goes out only once a profile is bound. The footer spinner shows only for
            // an older-page load onto a non-empty list.
            if (pgcInfo != null) {
                if (!items.isEmpty() && !hasLoaded) {
                    footerHolder.showLoading();
                } else {
                    footerHolder.hideLoading();
                }
                isLoading();
            }
        }
    }

    @Override
    protected void onPlayerStateChanged() {
        // The empty view follows the list contents each time the state changes.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter, list wiring and scroll listener are set up here because listView already
        // exists from onCreateView.
        adapter = new ArticleAdapter(context, this, netStateMonitor);
        adapter.setCategory("__pgc__");
        adapter.setCommentCountPrefix(context.getString(R.string.pgc_repin));
        registerLifecycleMonitor(adapter);
        // Pull gestures are off, so paging comes only from PgcScrollListener and the other
        // loadMore callers.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setRecyclerListener(adapter);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PgcScrollListener(this));
        hasInit = false;
        requestId += 1;
        imageRecycler = new ImageCache();
        int pxSize = getResources().getDimensionPixelSize(R.dimen.social_homepage_avatar_size);
        int corner = getResources().getDimensionPixelSize(R.dimen.social_homepage_avatar_corner);
        // The avatar is drawn at the social homepage avatar size and corner radius, and the loader
        // shares imageRecycler.
        avatarLoader = new AvatarImageLoader(R.drawable.defaulthead_profile_night, imageRecycler, new ShareAction(context),
                pxSize, false, corner, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 110: // returned from the detail page
            if (resultCode == Activity.RESULT_OK && appConfig != null) {
                // A refresh is flagged only with RESULT_OK, no request in flight and a non-empty
                // list; onResume consumes it. Any other request code goes to the superclass.
                if (!hasInit && items != null && !items.isEmpty()) {
                    needRefresh = true;
                }
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // super.onCreateView must create listView first. The header is inflated against it without
        // attaching and then added as a list header, so it scrolls with the articles.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        // Add header for pgc fragment.
        headerView = inflater.inflate(R.layout.pgc_list_header, listView, false);
        actionLayout = headerView.findViewById(R.id.action_layout);
        avatarView = (ImageView) headerView.findViewById(R.id.pgc_avatar);
        verifiedIconView = (ImageView) headerView.findViewById(R.id.pgc_markv);
        nameView = (TextView) headerView.findViewById(R.id.pgc_name);
        subscribeProgress = (ProgressBar) headerView.findViewById(R.id.pgc_subscribe_progress);
        // Starts hidden; SubscribeClickListener shows it while a request runs.
        subscribeProgress.setVisibility(View.GONE);
        subscribeButton = (TextView) headerView.findViewById(R.id.pgc_subscribe);
        verifiedView = (TextView) headerView.findViewById(R.id.pgc_verified);
        verifiedTitleView = (TextView) headerView.findViewById(R.id.pgc_verified_title);
        descriptionView = (TextView) headerView.findViewById(R.id.pgc_description);
        verifiedLayout = headerView.findViewById(R.id.pgc_verified_layout);
        listView.addHeaderView(headerView);
        subscribeButton.setOnClickListener(new SubscribeClickListener(this));
        return root;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before onActivityCreated created these.
        if (avatarLoader != null) {
            avatarLoader.stop();
        }
        if (imageRecycler != null) {
            imageRecycler.clear();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Records whether the list was rebuilt from the state saved before the detail page; when
        // it was, refreshItems is skipped.
        boolean loadSpecial = false;
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
        int offset = -1;
        // Runs only when a refresh was flagged, the list is non-empty and no request is in flight.
        if (needRefresh && !items.isEmpty() && !hasInit) {
            // returning from the detail page.
            ListState sc = appConfig.getListState(
                    4, null);
            // The saved state is adopted only if it holds at least as many items as the current
            // list and shouldLoadMore accepts it. Its offset, paging state and items then replace
            // the current ones.
            if (sc != null && sc.list != null
                    && sc.list.size() >= items.size() &&
                    sc.shouldLoadMore(sc.list, userSession)) {
                loadSpecial = true;
                offset = sc.offset;
                cacheHolder.copyFrom(sc);
                items.clear();
                items.addAll(sc.list);
                if (adapter != null) {
                    // reloadItems returns the offset to restore; without an adapter the normal
                    // refresh below runs instead.
                    offset = reloadItems(offset);
                } else {
                    loadSpecial = false;
                }
            } else {
                loadSpecial = false;
            }
        }
        // With no load in flight, resuming starts a load; it is a first page only when the list is empty.
        if (!hasInit) {
            firstLoad = items.isEmpty();
            loadMore();
        }
        needRefresh = false;
        if (!loadSpecial) {
            refreshItems(offset, false);
        }
        // offset is an item index: getViewPosition maps it to an adapter row, and adding the
        // header count turns it into a list position.
        if (adapter != null && offset >= 0 && offset < items.size()) {
            offset = adapter.getViewPosition(offset);
            if (offset >= 0) {
                offset += listView.getHeaderViewsCount();
                final int begin = listView.getFirstVisiblePosition();
                final int end = listView.getLastVisiblePosition();
                // Selection moves only when the target is above the first visible row, or at or
                // past the last visible row while inside the list; e.g. rows 3 to 8 visible and
                // target 10 of 20 selects 10.
                if (offset < begin || offset >= end && offset < listView.getCount()) {
                    listView.setSelection(offset);
                }
            }
        }
    }

    /**
     * Loads the next page when the list is scrolled to its end.
     */
    void moveHeldItem() {
        // Called from PgcScrollListener. It does nothing while a request is in flight or the list
        // is empty, and asks for a page only while hasMore is set.
        if (!hasInit && !items.isEmpty()) {
            footerHolder.hideLoading();
            if (cacheHolder.hasMore) {
                loadMore();
            }
        }
    }

    public void initTts() {
        // Show the action area of the header
        actionLayout.setVisibility(View.VISIBLE);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so nothing is checked at run time and the original throwable
        // leaves unchanged whatever its type.
        throw (T) thrown;
    }

}
