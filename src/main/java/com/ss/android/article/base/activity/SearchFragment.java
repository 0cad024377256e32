/*
 * Runs the article search screen: a text box and a hotword cloud feed keyword searches that load
 * pages of 20 results into a list. A search starts from a launch keyword, a typed query
 * (isLoading), or a hotword tap (onHotwordClick). Each of these calls loadMore, which starts an
 * ArticleListRequest tagged with a fresh requestId. onMessageResult applies only the matching
 * result, either replacing the list for a first page or merging a later page. Only one request
 * runs at a time, tracked by hasInit, while hasLoaded marks a first-page search. Opening a result
 * saves the list state so that onResume can restore a longer list and its scroll position.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ss.android.article.base.ArticleListMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleCell;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.HotwordListener;
import com.ss.android.article.base.app.HotwordManager;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.MessageCallback;
import com.ss.android.article.base.app.WeakUiHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.stats.StatsLogger;
import com.ss.android.common.ui.view.WrapLineFlowLayout;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文章搜索主页面.
 */
public class SearchFragment extends SpeechArticleListFragment implements MessageCallback, HotwordListener {

    /**
     * Each new request takes a freshly incremented value. onActivityCreated, isLoading and
     * moveHeldItem also bump it to drop a pending request, and onMessageResult ignores any result
     * whose categoryId no longer matches.
     */
    protected int requestId = 0;       // 正在处理或最后一个ListRequest对象的ID
    protected EditText searchInput;  // 搜索输入框
    protected ImageView cancelButton;  // 清除搜索框按钮
    protected ImageView searchButton;  // 搜索按钮
    protected WrapLineFlowLayout hotwordLayout;  // 热词流式布局
    protected InputMethodManager inputMethodManager;  // 系统输入管理服务（用于弹出/隐藏软键盘）
    protected LayoutInflater inflater;  // 用于创建热词视图

    /**
     * Set only by onActivityResult for request code 110 and reset by the next onResume.
     */
    protected boolean resultPending = false;  // 从详情页返回后是否需要同步列表

    protected View loadingView;  // 加载中视图
    protected ImageView loadingIcon;  // 加载条图标
    /**
     * Filled by initTts with the tagged hotword views it removes, then drained from the end as
     * those views are reused.
     */
    protected LinkedList<TextView> recycledHotwordViews = new LinkedList<TextView>();  // TextView回收池
    protected final WeakUiHandler loadCallback = new WeakUiHandler(this);  // 搜索结果回调Handler
    private boolean firstResume = true;  // 是否为Activity第一次onResume
    private String initialKeyword = null;  // 启动参数中的搜索词
    /**
     * Cleared on a typed search and set to hotword on a hotword tap; it picks the event name in
     * onEvent and the label suffix in reportSearchEvent.
     */
    private String fromSource = null;  // 来源（"tag"表示文章标签，"hotword"表示热词，"content"表示文章搜索框）
    private String keyword;  // 当前搜索词
    /**
     * Reset on each successful first-page result and read by onPullRefresh to report searches that
     * got no click.
     */
    private boolean itemClicked = false;  // 是否有点击item
    private HotwordManager hotwordManager = null;
    private int hotwordTextColor;
    private int hotwordTextColorNight;

    /**
     * One listener instance shared by every hotword TextView that initTts inflates.
     */
    private View.OnClickListener hotwordClickListener = new HotwordClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadingView = view.findViewById(R.id.loading_view);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        searchInput = (EditText) view.findViewById(R.id.search_input);
        cancelButton = (ImageView) view.findViewById(R.id.cancel_search);
        searchButton = (ImageView) view.findViewById(R.id.btn_search);
        hotwordLayout = (WrapLineFlowLayout) view.findViewById(R.id.hotword_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialKeyword = null;
        fromSource = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialKeyword = bundle.getString("keyword");
            fromSource = bundle.getString("from");
        }
        Context context = getActivity();
        firstResume = true;
        hasInit = false;
        items.clear();
        hasLoaded = false;
        // Bumping the id drops any result still coming back for an earlier request.
        requestId++;
        hotwordManager = HotwordManager.getInstance(context);
        hotwordManager.addListener(this);
        inflater = LayoutInflater.from(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Resources resources = getResources();
        hotwordTextColor = resources.getColor(R.color.hotword_text);
        hotwordTextColorNight = resources.getColor(R.color.hotword_text_night);
        initTts();
        hotwordLayout.setVisibility(View.VISIBLE);
        adapter = new ArticleAdapter(context, this, netStateMonitor, false, true, false);
        adapter.setCategory("__search__");
        registerLifecycleMonitor(adapter);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        pullListView.setMode(Mode.DISABLED);  // 禁用下拉刷新及顶部的pull header
        listView.setOnScrollListener(new SearchScrollListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));
        moveHeldItem();  // 根据输入框内容更新按钮与热词状态
        if (!StringUtils.isEmpty(initialKeyword)) {
            searchInput.setText(initialKeyword);  // 没问题（触发TextWatcher）
            keyword = initialKeyword;  // 开始搜索该主题
            hotwordLayout.setVisibility(View.INVISIBLE);
            items.clear();
            refreshAfterChange();
            // hasLoaded marks a first-page search, so loadMore requests offset 0 and the result
            // replaces the list.
            hasLoaded = true;
            loadMore();
        }
    }

    @Override
    protected void  onPlayerStateChanged() {
        // With nothing listed there is nothing to page, so the footer is hidden.
        if (items.isEmpty()) {
            footerHolder.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                // 110 is the request code bindArticleItem uses for the detail screen; a restore is
                // flagged only when no request is in flight and there is a list to restore into.
                if ((resultCode == Activity.RESULT_OK) && (appConfig != null) && !hasInit && (items != null) && !items.isEmpty()) {
                    resultPending = true;
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
          onEvent("enter");
          firstResume = false;
        }
        int newSelection = -1;
        boolean isRestored = false;
        if (resultPending && !items.isEmpty() && !hasInit) {
            // List type 3 matches what bindArticleItem saves and passes as list_type, so this
            // reads back the list the detail screen worked on.
            ListState state = appConfig.getListState(3, (String) null);
            if ((state != null) && (state.list != null) && (state.list.size() >= items.size())) {
                newSelection = state.offset;
                // Only a saved list strictly longer than the current one, and accepted by
                // shouldLoadMore, replaces the items. For example, 20 shown and 40 saved copies
                // all 40 and reloads, while equal lengths only restore the offset.
                if ((state.list.size() > items.size()) && state.shouldLoadMore(state.list, userSession)) {
                    cacheHolder.copyFrom(state);
                    items.clear();
                    items.addAll(state.list);
                    if (adapter != null) {
                        isRestored = true;
                        newSelection = reloadItems(newSelection);
                    }
                }
            }
        }
        resultPending = false;
        // newSelection stays -1 unless a saved offset was found, in which case refreshItems is
        // asked to keep that item.
        if (!isRestored) {
            refreshItems(newSelection, false);
        }
        if ((adapter != null) && (newSelection >= 0) && (newSelection < items.size())) {
            // The item index is mapped to a list row and shifted past the header views; for
            // example, item 12 at adapter row 12 with one header becomes row 13.
            int newIndex = adapter.toListPosition(newSelection);
            if (newIndex >= 0) {
                newSelection = newIndex + listView.getHeaderViewsCount();
                int start = listView.getFirstVisiblePosition();
                int end = listView.getLastVisiblePosition();
                // Scrolls only when the row is off screen. With rows 3 to 9 visible, row 13 jumps
                // and row 5 is left alone; rows at or past getCount are never selected.
                if ((newSelection < start) || ((newSelection >= end) && (newSelection < listView.getCount()))) {
                    Logger.debug("ArticleMainActivity", "setSelection: " + newSelection);
                    listView.setSelection(newSelection);
                } else {
                    Logger.debug("ArticleMainActivity", "skip setSelection: " + start + " " + end + " " + newSelection);
                }
            }
        }
    }


    @Override
    protected void onEvent(String str) {
        // Hotword and unset sources both log under search_tab; only content and tag get their own
        // event names.
        String eventName = "search_tab";
        if ("content".equals(fromSource)) {
            eventName = "article_keyword_search";  // 文章搜索框
        } else if ("tag".equals(fromSource)) {
            eventName = "article_tag_seach";  // 搜索标签
        }
        EventLogger.onEvent(getActivity(), eventName, str);
    }

    /**
     * Submits the trimmed input as a new search; empty or whitespace-only input does nothing.
     */
    void isLoading() {
        // 提交输入框中的搜索词
        String text = searchInput.getText().toString().trim();
        int len = text.length();
        if (len > 0) {
            // While a request is in flight, resubmitting the same keyword only shows the loading
            // tip. A different keyword abandons the pending request by clearing hasInit and
            // bumping requestId.
            if (hasInit) {
                if (text.equals(keyword)) {
                    showNotifyTip(R.string.ss_hint_loading);
                    return;
                }
                hasInit = false;
                requestId++;
            }
            // The list is empty after this, so loadMore treats the search as a first page at
            // offset 0.
            if (!items.isEmpty()) {
                items.clear();
                refreshAfterChange();
            }
            // A typed search drops any launch keyword and source, so later events log as
            // search_tab and reports carry _tab.
            initialKeyword = null;
            fromSource = null;
            onEvent("input_keyword_search");  // 通过搜索框手动输入查找
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            keyword = text;
            loadMore();
        }
    }

    @Override
    protected void bindArticleItem(int position, ArticleItem wrapper, View clickedView, boolean isComment) {
        // Marks that a result was opened, which stops onPullRefresh from reporting no_click.
        itemClicked = true;
        Activity activity = getActivity();
        if ((activity != null) && (wrapper != null)) {
            Article item = wrapper.article;
            onEvent("click_" + position);  // 用户点击了搜索结果里的某个文章
            int count = items.size();
            if (item != null) {
                // For example, tapping position 3 of 20 results gives click_20_3 before
                // reportSearchEvent adds its suffixes.
                reportSearchEvent("click_" + count + "_" + position, item.groupId, keyword);  // 用户点击了搜索结果里的某个文章
            }
            // The list and tapped position are saved under list type 3 before launching, so the
            // detail screen can read them and onResume can restore from them.
            cacheHolder.offset = position;
            cacheHolder.list = items;
            appConfig.saveListState(cacheHolder, 3, null);
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("list_type", 3);
            intent.putExtra("keyword", keyword);
            intent.putExtra("view_comments", isComment);
            // Request code 110 routes the return to onActivityResult, which flags resultPending.
            startActivityForResult(intent, 110);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onItemSelected(ArticleItem wrapper) {
    }

    /**
     * Builds the stats label from the base, a source suffix and the keyword: a hotword search for
     * news turns click_20_3 into click_20_3_hotword_news. Blank labels are not sent, and an
     * unrecognized non-empty source adds no suffix.
     */
    private void reportSearchEvent(String str2, long newsId, String str4) {
        if (!StringUtils.isEmpty(str2)) {
            if ("content".equals(fromSource)) {
                str2 += "_keyword";  // 文章搜索框
            } else if ("tag".equals(fromSource)) {
                str2 += "_tag";  // 搜索标签
            } else if ("hotword".equals(fromSource)) {
                str2 += "_hotword";  // 热词
            } else if (StringUtils.isEmpty(fromSource)) {
                str2 += "_tab";  // 搜索按钮
            }
            if (!StringUtils.isEmpty(str4)) {
                str2 += "_" + str4;
            }
            StatsLogger.onEvent(getActivity(), "search_data", "search", str2, newsId, 0L);
        }
    }

    @Override
    public void onMessageResult(boolean success, FeedRequest request) {
        // Results from superseded requests are dropped by comparing categoryId with requestId; any
        // accepted result ends the in-flight state.
        if (isViewValid() && (request != null) && (requestId == request.categoryId)) {
            this.hasInit = false;
            this.footerHolder.hide();
            this.loadingView.setVisibility(View.INVISIBLE);
            if (!success) {
                showNotifyTip(AppRouter.getErrorTipRes(request.errorCode));
                // A failed first-page search clears hasLoaded, so it no longer counts as a pending
                // first page.
                if (this.hasLoaded) {
                    this.hasLoaded = false;
                    this.pullListView.j();
                }
            } else {
                List<ArticleCell> newItems = this.appConfig.wrapArticles(request.items);
                new ArrayList<ArticleCell>();
                boolean needScrollToTop;
                // hasLoaded set means this answers a first-page search, so the list is replaced
                // and scrolled to the top; otherwise the page is merged onto the existing items.
                if (this.hasLoaded) {
                    this.itemClicked = false;
                    this.hasLoaded = false;
                    this.pullListView.j();
                    this.items.clear();
                    // Server errorInfo takes precedence over the no-result and count messages.
                    if (request.errorInfo != null) {
                        this.showTips(request.errorInfo, false);
                    } else if (newItems.isEmpty()) {
                        showNotifyTip(R.string.search_no_result);
                        if (this.items.isEmpty()) {
                            if (!StringUtils.isEmpty(this.keyword)) {
                                this.reportSearchEvent("no_result", 0, this.keyword);  // 用户查询没有找到相关结果
                            }
                            // With no results the hotwords are shown again for another try.
                            this.hotwordLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (request.pageIndex > 0) {
                        this.showNotifyMessage(String.format(this.getString(R.string.search_count_fmt), request.pageIndex));
                    }
                    this.cacheHolder.hasMore = request.hasNewItems;
                    this.cacheHolder.total = request.pageIndex;
                    // An empty first page sets hasMore false and loadOffset and total to 0, so
                    // scrolling requests nothing more.
                    if (newItems.isEmpty()) {  // 无结果时停止加载更多
                        this.cacheHolder.hasMore = false;
                        this.cacheHolder.loadOffset = this.cacheHolder.total = 0;
                    } else {
                        // loadOffset starts from this page's pageOffset, and each later page adds
                        // its own, for example 20 and then 40.
                        this.cacheHolder.loadOffset = request.pageOffset;
                    }
                    needScrollToTop = true;
                } else {
                    // Later pages keep only what ArticleListMerger.merge returns for the current
                    // items; when that comes back empty, paging stops.
                    newItems = ArticleListMerger.merge(this.items, newItems);
                    this.cacheHolder.hasMore = request.hasNewItems;
                    this.cacheHolder.total = request.pageIndex;
                    if (newItems.isEmpty()) {  // 无新结果时停止加载更多
                        this.cacheHolder.hasMore = false;
                        this.cacheHolder.total = 0;
                    }
                    this.cacheHolder.loadOffset += request.pageOffset;
                    needScrollToTop = false;
                }
                if (this.cacheHolder.hasMore) {
                    this.footerHolder.showMore();
                }
                if (!newItems.isEmpty()) {
                    this.items.addAll(newItems);
                }
                this.refreshAfterChange();
                if (needScrollToTop) {
                    this.listView.setSelection(0);
                }
            }
        }
    }

    @Override
    protected void loadMore() {
        if (items == null) {
            return;
        }
        // Without a keyword no request is made.
        if (StringUtils.isEmpty(keyword)) {
            if (this.pullListView.i()) {
                this.pullListView.j();
            }
        } else if (hasInit) {
            showNotifyTip(R.string.ss_hint_loading);
        } else {
            hotwordLayout.setVisibility(View.INVISIBLE);
            hideNotify();  // 隐藏顶部的通知
            // An empty list always means a first-page search, shown with the full loading view
            // instead of the footer.
            if (items.isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (items.isEmpty()) {
                hasLoaded = true;
            }
            if (!netStateMonitor.isNetworkOn()) {  // 无网络即不能下拉也不能加载更多
                footerHolder.hide();
                if (hasLoaded) {
                    pullListView.j();
                }
                showNotifyText(getString(R.string.network_unavailable), true);
                return;
            }
            // Requests go out only for a first page or while the last result reported more;
            // otherwise the call ends without a request.
            if (hasLoaded || cacheHolder.hasMore) {
                if (!hasLoaded) {
                    onEvent("load_more");
                }
                if (hasLoaded && !pullListView.i()) {
                    pullListView.l();
                }
                hasInit = true;
                // The new id goes into the FeedRequest, so only this request's result will match
                // in onMessageResult.
                requestId++;
                if (!items.isEmpty() && !hasLoaded) {
                    footerHolder.showLoading();
                }
                Activity activity = getActivity();
                // Offset is 0 for a first page so that its result replaces the list.
                FeedRequest request = new FeedRequest(requestId, keyword, (!hasLoaded) ? cacheHolder.loadOffset : 0, 20, fromSource);  // 搜索每次请求的页面大小为20
                new ArticleListRequest(activity, loadCallback, request).start();
            }
        }
    }

    @Override
    protected void applyNightTheme(Resources resources, boolean isNightMode) {
        super.applyNightTheme(resources, isNightMode);
        int textColorRes = R.color.search_text;
        int hintTextColorRes = R.color.search_text_hint;
        if (isNightMode) {
            textColorRes = R.color.search_text_night;
            hintTextColorRes = R.color.search_text_hint_night;
            loadingIcon.setImageResource(R.drawable.detail_loading_night);
            cancelButton.setImageResource(R.drawable.ic_close_night);
            searchButton.setImageResource(R.drawable.ic_search_night);
        } else {
            loadingIcon.setImageResource(R.drawable.detail_loading);
            cancelButton.setImageResource(R.drawable.ic_close);
            searchButton.setImageResource(R.drawable.ic_search);
        }
        searchInput.setTextColor(resources.getColor(textColorRes));
        searchInput.setHintTextColor(resources.getColor(hintTextColorRes));
        int count = hotwordLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = hotwordLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof HotwordTag) {
                applyHotwordStyle((HotwordTag) tag, (TextView) view, isNightMode);
            }
        }
    }

    /**
     * Syncs the search button, clear button and hotwords with the input text. Whitespace-only text
     * disables search but is not empty, so the clear button stays and the results are kept.
     */
    void moveHeldItem() {
        String searchKeyword = searchInput.getText().toString();
        boolean hasSearchKeyword = (searchKeyword.trim().length() > 0);
        searchButton.setEnabled(hasSearchKeyword);  // 没有任何用户输入的时候该按钮应不可用
        // Clearing the input resets keyword, abandons any request in flight and empties the
        // results, which brings back the hotword view.
        if (StringUtils.isEmpty(searchKeyword)) {
            keyword = "";
            hotwordLayout.setVisibility(View.VISIBLE);
            if (hasInit) {
                requestId++;
                hasInit = false;
            }
            if (!items.isEmpty()) {
                items.clear();
                refreshAfterChange();
            }
            loadingView.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTts() {
        if (isViewValid() && (hotwordManager != null)) {
            List<String> hotwords = hotwordManager.getHotwords();
            if (hotwords == null) {
                hotwords = new ArrayList<String>();
            }
            int count = hotwordLayout.getChildCount();
            for (int i = 0; i < count; ++i) {
                View view = hotwordLayout.getChildAt(i);
                if ((view instanceof TextView) && (view.getTag() instanceof HotwordTag)) {
                    // Reused views keep their listener and tag, so only their text and style are
                    // updated below.
                    recycledHotwordViews.add((TextView) view);
                }
            }
            hotwordLayout.removeAllViews();
            boolean isNightMode = appConfig.isNightMode();
            for (String word: hotwords) {
                TextView textView;
                HotwordTag tag;
                if (recycledHotwordViews.size() > 0) {
                    textView = recycledHotwordViews.removeLast();
                    tag = (HotwordTag) textView.getTag();
                } else {
                    textView = (TextView) inflater.inflate(R.layout.hotword_item, hotwordLayout, false);
                    textView.setOnClickListener(hotwordClickListener);
                    // A new tag starts with selected false, so in day mode applyHotwordStyle
                    // leaves a freshly inflated view with its layout styling.
                    tag = new HotwordTag();
                    textView.setTag(tag);
                }
                tag.text = word;
                textView.setText(word);
                applyHotwordStyle(tag, textView, isNightMode);
                hotwordLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    void onHotwordClick(View view) {
        // The click is ignored while a request is in flight or when the tag has no text.
        Object tag = view.getTag();
        String text = null;
        if (tag instanceof HotwordTag) {
            text = ((HotwordTag) tag).text;
        }
        if (!StringUtils.isEmpty(text) && !hasInit) {
            initialKeyword = null;
            fromSource = null;
            // The hotword source makes reportSearchEvent add _hotword, while onEvent still logs
            // under search_tab.
            fromSource = "hotword";  // 通过热词推荐查找
            onEvent("hot_keyword_search");  // 通过点击热词推荐查找
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            searchInput.setText(text);  // 没问题（触发TextWatcher）
            keyword = text;  // 开始搜索该主题
            hotwordLayout.setVisibility(View.INVISIBLE);
            items.clear();
            refreshAfterChange();
            // Same first-page start as a launch keyword: the list is emptied and hasLoaded is set
            // before loadMore.
            hasLoaded = true;
            loadMore();
        }
    }

    private void applyHotwordStyle(HotwordTag tag, TextView textView, boolean isNightMode) {
        // selected records which mode was last applied, so a repeat call with the same mode
        // changes nothing.
        if (tag.selected != isNightMode) {
            tag.selected = isNightMode;
            if (isNightMode) {
                ViewUtils.setBackgroundResource(textView, R.drawable.social_friend_item_night);
                textView.setTextColor(hotwordTextColorNight);
            } else {
                ViewUtils.setBackgroundResource(textView, R.drawable.social_friend_item);
                textView.setTextColor(hotwordTextColor);
            }
        }
    }

    void onTabShown() {
        searchInput.setText("");  // 清空输入框
        inputMethodManager.showSoftInput(searchInput, 0);  // 弹出键盘
    }

    /**
     * Called from SearchScrollListener near the end of the list. On Wi-Fi the next page loads at
     * once, and on other networks only the tap-to-load footer is shown. Offline, or while a
     * request is loading, nothing is requested.
     */
    void loadMoreNearEnd() {
        if (!hasInit) {
            footerHolder.hide();
            if (cacheHolder.hasMore) {
                if (netStateMonitor.isWifiOn()) {
                    loadMore();
                } else if (netStateMonitor.isNetworkOn() && cacheHolder.hasMore) {
                    footerHolder.showMore();
                }
            }
        }
    }

    void onPullRefresh() {
        // Reports a search whose results were never opened, for example no_click_20 plus the
        // source suffix and keyword; nothing is sent when the list is empty or an item was opened.
        if (!items.isEmpty() && !itemClicked) {
            onEvent("no_click");  // 用户搜索了什么都没点
            int count = items.size();
            reportSearchEvent("no_click_" + count, 0, keyword);  // 用户搜索了什么都没点
        }
    }
}
