/*
 * Hosts the main article screen: a ViewPager of category tabs under a title bar, with a left and a
 * right sliding drawer around it. onCreate builds non-view components (initComponents), then the
 * views (initViews), then attaches the two drawer fragments and their open/close listeners;
 * onPostCreate and onResume then act on flags read from the launching intent to open a drawer or
 * jump to a category. One shared categories list feeds both the pager adapter and the top scroll
 * strip, and refreshCategories rebuilds it when the CategoryManager reports changes. Two counters
 * per side are summed and capped for the title bar badges, and night mode is applied by swapping
 * every themed resource in applyTheme.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.BackPressController;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.activity.profile.ProfileDrawerFragment;
import com.ss.android.article.base.app.ActivityCountLoader;
import com.ss.android.article.base.app.AppStateManager;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.CategoryScrollLayout;
import com.ss.android.article.base.app.CategorySelectListener;
import com.ss.android.article.base.app.OnRefreshListener;
import com.ss.android.article.base.app.WebArticlePreloader;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.app.PopupDialogController;
import com.ss.android.newmedia.app.SwipeOverlayFrameLayout;
import com.ss.android.newmedia.query.QueryCallback;
import com.ss.android.newmedia.query.QueryHandler;
import com.ss.android.newmedia.query.QueryTask;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.RelationCountTask;
import com.ss.android.sdk.app.relation.UpdateCountTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract activity that implements several callback interfaces, so tab fragments, the session
 * manager (addListener(this)), the category manager (addListener(this)) and the startup
 * QueryHandler can all call back into this one instance.
 */
public abstract class MainActivity extends com.slidingmenu.lib.a.c implements ArticleHostActivity,
        OnRefreshListener, ArticleAdapterConfig, QueryCallback, ListCallback {
    
    /**
     * Shows the sum of rightPrimaryCount and rightSecondaryCount, capped at 99 and hidden when the
     * sum is zero.
     */
    private TextView rightCountView;
    /**
     * Shows the sum of leftPrimaryCount and leftSecondaryCount with the same 99 cap and
     * hide-on-zero rule.
     */
    private TextView leftCountView;
    private View titleBar;
    private View mainLayout;
    private ImageView categoryButton;
    private WebView webView;
    /**
     * Applied to headImage only while nightMode is true; applyTheme clears it again for day mode.
     */
    private ColorFilter nightColorFilter;
    
    /**
     * The first onResume loads the two secondary badge sources with stored refresh times; every
     * later resume only refreshes them.
     */
    private boolean firstResume = true;
    /**
     * When true, updateHeaderState shows progressBarNight instead of progressBar, and applyTheme
     * disables newCategoryTip.
     */
    boolean swapViews = false;
    
    protected ArticleAppData settings;
    
    protected SessionManager userManager;
    protected BackPressController menuController;
    
    protected ViewPager viewPager;
    CategoryPagerAdapter pagerAdapter;

    protected ImageView headImage;
    protected TextView titleText;
    protected ImageView recentTitleImage;
    protected ImageView refreshButton;
    protected ImageView moreButton;
    protected ProgressBar progressBar;
    protected ProgressBar progressBarNight;
    
    protected RelativeLayout categoryLayout;
    protected CategoryScrollLayout categoryScrollLayout;
    protected FrameLayout channelShadow;
    protected ImageView categoryIcon;
    /** 分割线 */
    protected View categoryLine;
    protected View newCategoryTip;
    
    /**
     * Each side of the title bar has a primary and a secondary count source, each with its own
     * listener and cached count; the two cached counts of a side are clamped at zero and added for
     * display.
     */
    private ActivityCountLoader leftSecondaryBadge;
    private com.ss.android.sdk.app.PageStateCallback leftSecondaryListener;
    private int leftSecondaryCount = 0;
    
    private UpdateCountTask leftPrimaryBadge;
    private com.ss.android.sdk.app.PageStateCallback leftPrimaryListener;
    private int leftPrimaryCount = 0;
    
    private RelationCountTask rightSecondaryBadge;
    private com.ss.android.sdk.app.PageStateCallback rightSecondaryListener;
    private int rightSecondaryCount = 0;
    
    private UpdateCountTask rightPrimaryBadge;
    private com.ss.android.sdk.app.PageStateCallback rightPrimaryListener;
    private int rightPrimaryCount = 0;
    
    CategoryManager categoryManager;
    /**
     * Held until the next refreshCategories, which selects it once the list is rebuilt and then
     * clears it.
     */
    private CategoryItem pendingCategory;

    /**
     * Pager position and index in this list are the same thing; the list object is final and is
     * cleared and refilled in place, so the adapter and the scroll strip keep seeing the same
     * instance.
     */
    final List categories = new ArrayList();
    /**
     * Set when onRefresh arrives while a_() is false; onResume rebuilds the categories if it is
     * still set.
     */
    boolean pendingRefresh = false;

    /**
     * Every tab passed to addFragment; notifyFragments and checkNightMode walk this list and cast
     * each entry to ArticleListTab.
     */
    ObserverList fragments = new ObserverList();
    
    WeakReference profileFragmentRef;
    WeakReference menuFragmentRef;
    /**
     * Read from the sliding menu when it opens and reset to -1 when it closes; only the values 0
     * and 2 produce log events.
     */
    int menuPosition = 0;
    /**
     * Set by markClosedByClick and reset on the next open; chooses the "click_off" label over
     * "flip_off".
     */
    boolean closedByClick = false;
    /**
     * Set by openMenu and showSecondaryMenu before opening; chooses "click_on" over "flip_on" and
     * is reset in onMenuOpened.
     */
    boolean openedByClick = false;
    boolean nightMode = false;
    
    /**
     * Parsed from the "view_update" extra; when "view_category" is also set, the category flag
     * wins and this one is cleared.
     */
    private boolean showUpdate = false;
    private boolean showCategory = false;
    /** 打开一个点击列表中的某个category,=null表示不指定 */
    private Intent pendingIntent = null;
    /** 是否从推送过来 */
    private boolean fromNotification = false;
    boolean firstRun = true;
	/**
	 * Updated only by selectCategory and returned by getCurrentCategory.
	 */
	String currentCategoryName = "";
    
    /**
     * Suppresses the reset to tab 0 that onResume applies after a long background stay; set when
     * initViews opens a non-zero tab and on every onActivityResult, cleared at the end of
     * onResume.
     */
    boolean skipResumeRefresh = false;
    final Handler handler = new Handler();
    /**
     * Posted with an 8000 ms delay by showStatusDialog and removed by dismissDialog and onDestroy.
     */
    Runnable hideDialogTask = new MainRunnable(this);

    /**
     * Built lazily on the first showPrompt and reused for every later prompt.
     */
    protected SwipeOverlayFrameLayout promptDialog;
    protected PopupDialogController popupController;
    
    protected ImageCache imageLoader;
    protected AvatarImageLoader avatarLoader;
    
    /**
     * Created in onCreate before initViews because initViews hands it to the WebArticlePreloader.
     */
    ImpressionTracker activityHelper;
    /**
     * Stays null when the layout has no WebView under R.id.webview, so getPreloader can return
     * null.
     */
    WebArticlePreloader webPageHelper;
    
    private CategorySelectListener categoryChangedListener = new MainCategoryListener(this);

    /**
     *  打开指定分类
     *
     */
    private void openCategoryFromIntent(Intent intent) {
        // Resolves the "open_category_name" extra against the current categories list; a name that
        // is empty, unknown or not displayed gives no position and the pager is left where it is.
        String categoryName = intent.getStringExtra("open_category_name");
        if(!StringUtils.isEmpty(categoryName)) {
            CategoryItem categoryItem = CategoryManager.getInstance(this).getCategory(categoryName);
            int categoryPosition = categories.indexOf(categoryItem);
            if(categoryPosition >= 0) {
                viewPager.setCurrentItem(categoryPosition,false);
            }
        }
    }
    
    /**
     * Sets every themed view for the current nightMode without null checks, so it must only run
     * after initViews; callers invoke it only when nightMode has actually changed.
     */
    private void applyTheme() {
        Resources resources = getResources();
        if(nightMode) {
            ViewUtils.setBackgroundResource(categoryButton, R.drawable.btn_common_night);
            ViewUtils.setBackgroundResource(titleBar, R.drawable.bg_titlebar_night);
            ViewUtils.setBackgroundResource(headImage, R.drawable.bg_head_night);
            mainLayout.setBackgroundResource(R.color.activity_bg_color_night);
            
            categoryButton.setImageResource(R.drawable.btn_category_night);
            recentTitleImage.setImageResource(R.drawable.title_night);
            titleText.setTextColor(resources.getColor(R.color.title_text_color_night));
            headImage.setColorFilter(nightColorFilter);
            refreshButton.setImageResource(R.drawable.refreshicon_titlebar_night);
            
            channelShadow.setBackgroundColor(resources.getColor(R.color.top_category_scroll_view_shadow_night));
            categoryLine.setBackgroundResource(R.color.item_divider_night);
            categoryLayout.setBackgroundColor(resources.getColor(R.color.top_category_bar_background_night));
            categoryScrollLayout.setNight(true);
            categoryScrollLayout.updateTheme();
            
            categoryIcon.setImageResource(R.drawable.channel_glide_night_bg);
            moreButton.setImageResource(R.drawable.right_drawer_night);
        } else {
            ViewUtils.setBackgroundResource(categoryButton, R.drawable.btn_common);
            ViewUtils.setBackgroundResource(titleBar, R.drawable.bg_titlebar);
            ViewUtils.setBackgroundResource(headImage, R.drawable.bg_head);
            mainLayout.setBackgroundResource(R.color.activity_bg_color);
            
            categoryButton.setImageResource(R.drawable.btn_category);
            recentTitleImage.setImageResource(R.drawable.title);
            titleText.setTextColor(resources.getColor(R.color.title_text_color));
            // Day mode removes the night filter instead of applying a second filter.
            headImage.setColorFilter(null);
            refreshButton.setImageResource(R.drawable.refreshicon_titlebar);

            channelShadow.setBackgroundColor(resources.getColor(R.color.top_category_scroll_view_shadow_day));
            categoryLine.setBackgroundResource(R.color.item_divider_day);
            categoryLayout.setBackgroundColor(resources.getColor(R.color.top_category_bar_background_day));
            categoryScrollLayout.setNight(false);
            categoryScrollLayout.updateTheme();

            categoryIcon.setImageResource(R.drawable.channel_glide_day_bg);
            moreButton.setImageResource(R.drawable.right_drawer);
        }
        // badge
        int badgeBgId = nightMode ? R.drawable.badge_titlebar_night : R.drawable.badge_titlebar;
        // Both badges share one background and one text colour, picked by nightMode.
        ViewUtils.setBackgroundResource(rightCountView, badgeBgId);
        ViewUtils.setBackgroundResource(leftCountView, badgeBgId);
        int badgeTExtColor = resources.getColor(nightMode ? R.color.notify_count_text_night : R.color.notify_count_text);
        rightCountView.setTextColor(badgeTExtColor);
        leftCountView.setTextColor(badgeTExtColor);
        newCategoryTip.setEnabled(!swapViews);
    }

    /**
     *  刷下列表
     *
     */
    final void refreshCurrentTab() {
        // newTab: refresh
        logNewTab("tab_refresh");
        // Logs "tab_refresh" first, then asks the adapter's primary tab to refresh with false;
        // with no adapter or no primary tab only the log event happens.
        ArticleListTab tab = (null != pagerAdapter) ? pagerAdapter.getPrimaryFragment() : null;
        if (null != tab) {
            tab.refreshTab(false);
        }
    }
    
    private void loadHeadImage() {
        if (null != avatarLoader) {
            // A logged-out user gets a null URL instead of the stored avatar URL, so a previous
            // user's avatar is not shown; nothing happens before initComponents has built
            // avatarLoader.
            if (userManager.isLogin()) {
                avatarLoader.displayAvatar(headImage, userManager.getAvatarUrl());
            } else {
                avatarLoader.displayAvatar(headImage, (String) null);
            }
        }
    }
    
    /**
     * Returns without touching the count when E() is false, when there is no push source, or when
     * its config is missing or disabled.
     */
    final void refreshLeftBadgeSecondary() {
        if (!E()
            || (null == leftSecondaryBadge)
            || (null == leftSecondaryBadge.getConfig())
            || leftSecondaryBadge.getConfig().isDisabled()) {
            return;
        }
        leftSecondaryCount = leftSecondaryBadge.getCount();
        // A negative count is clamped to zero so it cannot reduce the sum with the primary count.
        if (leftSecondaryCount < 0) {
            leftSecondaryCount = 0;
        }
        displayLeftCount();
    }
    
    final void refreshLeftBadgePrimary() {
        if (!E()) {
            return;
        }
        // When logged out the method returns before reading, so the previous cached
        // leftPrimaryCount stays in the sum.
        if ((null == userManager) || (!userManager.isLogin())) {
            return;
        }
        if (null != leftPrimaryBadge) {
            leftPrimaryCount = leftPrimaryBadge.getCount();
            if (leftPrimaryCount < 0) {
                leftPrimaryCount = 0;
            }
        } else {
            return;
        }
        displayLeftCount();
    }
    
    private void displayLeftCount() {
        // For example 80 primary plus 30 secondary gives 110, which is shown as "99"; 0 plus 0
        // hides the view.
        int displayCount = leftPrimaryCount + leftSecondaryCount;
        if (displayCount > 99) {
            displayCount = 99;
        }
        if (displayCount > 0) {
            leftCountView.setVisibility(View.VISIBLE);
            leftCountView.setText(String.valueOf(displayCount));
        } else {
            leftCountView.setVisibility(View.GONE);
        }
    }
    
    final void refreshRightBadgeSecondary() {
        if (!E()) {
            return;
        }
        // Needs a logged-in user and an existing relation source; otherwise the cached
        // rightSecondaryCount is left unchanged.
        if ((null == userManager) || (!userManager.isLogin())) {
            return;
        }
        if (null != rightSecondaryBadge) {
            rightSecondaryCount = rightSecondaryBadge.getCount();
            if (rightSecondaryCount < 0) {
                rightSecondaryCount = 0;
            }
        } else {
            return;
        }
        displayRightCount();
    }
    
    final void refreshRightBadgePrimary() {
        if (!E()) {
            return;
        }
        // Same gating as the secondary source: no read without E() true, a logged-in user and an
        // existing task.
        if ((null == userManager) || (!userManager.isLogin())) {
            return;
        }
        if (null != rightPrimaryBadge) {
            rightPrimaryCount = rightPrimaryBadge.getCount();
            if (rightPrimaryCount < 0) {
                rightPrimaryCount = 0;
            }
        } else {
            return;
        }
        displayRightCount();
    }
    
    /**
     *  总数量显示
     *
     */
    private void displayRightCount() {
        // For example 5 primary plus 0 secondary shows "5"; 120 plus 3 shows "99"; a zero sum
        // hides the view.
        int displayCount = rightPrimaryCount + rightSecondaryCount;    
        if (displayCount > 99) {
            displayCount = 99;
        }
        if (displayCount > 0) {
            rightCountView.setVisibility(View.VISIBLE);
            rightCountView.setText(String.valueOf(displayCount));
        } else {
            rightCountView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Hands the matching list to the current primary tab according to its class: recent items,
     * essays or gallery; any other tab type ignores the data.
     */
    @Override
    public void updateFragmentData(int type, List recentItems, List essay, List gallery) {
        ArticleListTab tab = (null != pagerAdapter) ? pagerAdapter.getPrimaryFragment() : null;
        if (null != tab) {
            if (tab instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) tab).copyItemsUpTo(type, recentItems);
            } else if (tab instanceof EssayListFragment2) {
                ((EssayListFragment2) tab).appendItemsTo(type, essay);
            } else if (tab instanceof FavoriteImageSimpleFragment) {
                ((FavoriteImageSimpleFragment) tab).appendItemsTo(type, gallery);
            }
        }
    }
    
    /**
     * Records the key and calls c() on the sliding menu even when the category is not in the list;
     * the pager only moves, without animation, when the item is present and not already current,
     * and the adapter is told the same pending position.
     */
    @Override
    public void selectCategory(CategoryItem categoryItem) {
    		currentCategoryName = categoryItem.key;
        SlidingMenu menu = a();
        menu.c();
        if (null != pagerAdapter) {
            int position = categories.indexOf(categoryItem);
            if ((position >= 0) && (position != viewPager.getCurrentItem())) {
                viewPager.setCurrentItem(position, false);
                pagerAdapter.setPendingPosition(position);
            }
        }
    }

    /**
     * Act: new_tab
     */
    void logNewTab(String value) {
        // Every tab-level event goes under the fixed "new_tab" tag with the value as label.
        EventLogger.onEvent(this, "new_tab", value);
    }
    
    /**
     * Submit an log item occurred.
     * @param tag few description.
     * @param label label of item.
     */
    void logEvent(String tag, String label) {
        // Forwards the tag and label unchanged to EventLogger.
        EventLogger.onEvent(this, tag, label);
    }
    
    @Override
    public void onRefreshHead(boolean imageDownload, int type) {
        // Skipped when F() is true; otherwise reloads the avatar for the current login state.
        if (F()) {
            return;
        }
        loadHeadImage();
    }
    
    /**
     * Only when send is true and tag is non-empty: the value in hasNew is stored as the last city,
     * and the changed flag raised, when no city is stored yet or the stored one differs ignoring
     * case; for example stored "Beijing" against "beijing" writes nothing.
     */
    public void onCategoryListLoaded(boolean send, String hasNew, List tag) {
        if (F()) {
            return;
        }
        if (send && (null != tag) && (tag.size() > 0)) {
            String city = settings.getLastCity();
            if ((city == null) || (!city.equalsIgnoreCase(hasNew))) {
                // 保存
                settings.setLastCity(hasNew);
                settings.setLastCityChanged(true);
            }
        }
    }

    @Override
    public boolean hasFragment(ArticleListTab fragment) {
        // False whenever the adapter does not exist yet, so early callbacks from tabs are ignored.
        return null != pagerAdapter ? pagerAdapter.isPrimaryFragment(fragment) : false;
    }
    
    /**
     * Order matters: settings and session come first because the query task, the back-press
     * controller and the avatar loader all depend on them.
     */
    protected void initComponents() {
        this.settings = ArticleAppData.getInstance2();
        this.userManager = SessionManager.getInstance();
        // Registers this activity as a session listener so login changes reach the badge and
        // head-image methods.
        this.userManager.addListener(this);
        this.settings.setActivityRef(this);
        String url = this.settings.getConfig().getUrl();
        String excInfo = QueryTask.getExtraInfo(this);
        QueryHandler callback = new QueryHandler(this);
        // Starts the startup query with the configured URL and extra info; its result comes back
        // through the QueryHandler built on this activity.
        QueryTask task = new QueryTask(callback, url, excInfo);
        task.start();
        
        menuController = new BackPressController(this);
        menuController.init();
        
        this.settings.applyOrientation(this);
        this.settings.getSecondaryFeedTask(this);
        // The image cache must exist before the avatar loader, which takes it as an argument, and
        // before showPrompt, which passes it to the popup controller.
        this.imageLoader = new ImageCache();
        
        Resources resources = this.getResources();
        // The same head_size dimension is used for both the maximum width and the maximum height
        // of avatar images.
        int maxWidth = resources.getDimensionPixelSize(R.dimen.head_size);
        int maxHeight = resources.getDimensionPixelSize(R.dimen.head_size);
        this.avatarLoader = new AvatarImageLoader(R.drawable.default_round_head, this.imageLoader,
            new ShareAction(this), maxWidth, false, maxHeight, true);
        // Needs both userManager and avatarLoader, which is why it is called last here.
        loadHeadImage();
    }
    
    /**
     * Expects a position inside categories; records it as the last selected key and updates the
     * strip highlight.
     */
    void onPageSelected(int position) {
        CategoryItem categoryItem = (CategoryItem) categories.get(position);
        // A category of type 5 hides the refresh button.
        if (categoryItem.type == 5) {
            if (null != refreshButton) {
                refreshButton.setVisibility(View.INVISIBLE);
            }
        }
        categoryManager.setLastSelected(categoryItem.key);
        if (null != pagerAdapter) {
            ArticleListTab tab = pagerAdapter.getPrimaryFragment();
            int curPosition = pagerAdapter.getCurrentPosition();
            // Re-selecting the tab the adapter already shows triggers a pull refresh; any other
            // position is stored as pending on the adapter.
            if ((null != tab) && (position == curPosition)) {
                tab.onPullRefresh();
            } else {
                pagerAdapter.setPendingPosition(position);
            }
        }
        
        if (null != categoryScrollLayout) {
            categoryScrollLayout.setCurCategory(categoryItem);
        }
    }
    
    @Override
    public void updateHeaderState(ArticleListTab tab) {
        if (!E()) {
            return;
        }
        if (hasFragment(tab)) {
            boolean isLoading = tab.isLoading();
            // While loading, the refresh button is hidden and a progress bar shown; when done the
            // reverse.
            int refreshVisibility = isLoading ? View.INVISIBLE : View.VISIBLE;
            int progressVisibility = isLoading ? View.VISIBLE : View.INVISIBLE;
            
            if (null != refreshButton) {
                refreshButton.setVisibility(refreshVisibility);
            }
            
            // show progress
            ProgressBar progressBar = this.swapViews ? progressBarNight : this.progressBar;
            // hide progress
            ProgressBar hideProgressBar = this.swapViews ? this.progressBar : progressBarNight;
            if (null != progressBar) {
                progressBar.setVisibility(progressVisibility);
            }
            // The bar not chosen by swapViews is always kept invisible, so at most one spinner
            // shows.
            if (null != hideProgressBar) {
                hideProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Takes effect on the next refreshCategories; the list is not rebuilt here.
     */
    public void setPendingCategory(CategoryItem categoryItem) {
        this.pendingCategory = categoryItem;
    }
    
    /**
     *  同步fragment数据
     *
     */
    public void notifyFragments(String event, String category) {
        // Only ArticleRecentFragment tabs receive the city change; other registered tabs are
        // skipped.
        for (Object fragment : fragments) {
            ArticleListTab articleTab = (ArticleListTab) fragment;
            if (articleTab instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) articleTab).onCityChanged(event, category);
            }
        }
    }
    
    /**
     * Must run after setContentView and after initComponents, because it reads settings for the
     * badge sources and the night colour filter.
     */
    protected void initViews() {
        nightColorFilter = ArticleAppData.getNightColorFilter();
        View rootFrame = findViewById(R.id.main_layout);
        this.mainLayout = rootFrame;

        // The WebView is optional; without one no preloader is created.
        View webView = rootFrame.findViewById(R.id.webview);
        if (webView instanceof WebView) {
            this.webView = (WebView) webView;
            this.webPageHelper = new WebArticlePreloader(this, this.activityHelper, this.webView);
            a(this.webPageHelper);
        }
        
        titleBar = rootFrame.findViewById(R.id.title_bar);
        categoryLayout = (RelativeLayout) rootFrame.findViewById(R.id.category_layout);
        categoryScrollLayout  = (CategoryScrollLayout) rootFrame.findViewById(R.id.topcategoryscroll);
        channelShadow = (FrameLayout) rootFrame.findViewById(R.id.channel_shadow);
        categoryLine = rootFrame.findViewById(R.id.category_line);

        moreButton = (ImageView) titleBar.findViewById(R.id.top_more);
        // Click listeners are attached here; their classes take this activity as their only
        // argument.
        moreButton.setOnClickListener(new MainShareClickListener(this));
        categoryButton = (ImageView) titleBar.findViewById(R.id.btn_category);
        categoryButton.setOnClickListener(new MainSearchClickListener(this));
        headImage = (ImageView) titleBar.findViewById(R.id.top_head);
        titleText = (TextView) titleBar.findViewById(R.id.title);
        recentTitleImage = (ImageView) titleBar.findViewById(R.id.title_recent);
        titleBar.findViewById(R.id.title_click_layout).setOnClickListener(new MainVoiceClickListener(this));
        titleBar.findViewById(R.id.top_head_container).setOnClickListener(new MainLocateClickListener(this));

        refreshButton = (ImageView) titleBar.findViewById(R.id.top_refresh);
        progressBar = (ProgressBar) titleBar.findViewById(R.id.top_progress);
        progressBarNight = (ProgressBar) titleBar.findViewById(R.id.top_progress_night);
        leftCountView = (TextView) rootFrame.findViewById(R.id.top_left_count);
        rightCountView = (TextView) rootFrame.findViewById(R.id.top_right_count);
        leftSecondaryBadge = settings.getPushManager(this);
        // Each badge source gets its listener and is read at once, so counts known before the
        // first callback show right away.
        leftSecondaryListener = new LeftBadgeSecondaryCallback(this);
        leftSecondaryBadge.setListener(leftSecondaryListener);
        refreshLeftBadgeSecondary();
        leftPrimaryBadge = settings.createUpdateCountTask(this, false);
        leftPrimaryListener = new LeftBadgePrimaryCallback(this);
        leftPrimaryBadge.setListener(leftPrimaryListener);
        refreshLeftBadgePrimary();
        rightSecondaryBadge = settings.createLoginHelper(this);
        rightSecondaryListener = new RightBadgeSecondaryCallback(this);
        rightSecondaryBadge.setListener(rightSecondaryListener);
        refreshRightBadgeSecondary();
        rightPrimaryBadge = settings.createUpdateCountTask(this, true);
        rightPrimaryListener = new RightBadgePrimaryCallback(this);
        rightPrimaryBadge.setListener(rightPrimaryListener);
        refreshRightBadgePrimary();
        
        categoryManager = CategoryManager.getInstance(this);
        categoryIcon = (ImageView) rootFrame.findViewById(R.id.icon_category);
        newCategoryTip = rootFrame.findViewById(R.id.new_category_tip);

        viewPager = (ViewPager) rootFrame.findViewById(R.id.view_pager);
        // The adapter must be set on the pager before refreshCategories, which calls
        // notifyDataSetChanged and reads the current item.
        pagerAdapter = new CategoryPagerAdapter(this, this.getSupportFragmentManager());
        
        viewPager.setAdapter(pagerAdapter);
        
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

        refreshCategories();
        
        categoryManager.addListener(this);
        
        SlidingMenu menu = a();
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // Starts from the manager's remembered index, falling back to 0, then lets a known
        // "category" extra override it; a known name missing from the displayed list falls back to
        // 0.
        int pos = categoryManager.getCurrentIndex(0);

        Intent intent = getIntent();
        if (intent != null) {
            String openName = intent.getStringExtra("category");
            CategoryItem category = categoryManager.getCategory(openName);
            if (category != null) {
                pos = categories.indexOf(category);
                if (pos < 0) {
                    pos = 0;
                }
            }
        }
        // Moving the pager to the item it already shows reports no page change, so position 0 is
        // selected by calling onPageSelected directly; any other position moves the pager and sets
        // skipResumeRefresh so the first onResume keeps this tab.
        if (pos == 0) {
            onPageSelected(0);
        } else {
            viewPager.setCurrentItem(pos);
            skipResumeRefresh = true;
        }
        
        categoryIcon.setOnClickListener(new EjectClickListener(this));
        
        // The strip gets the same list instance as the pager, so both stay in step after
        // refreshCategories.
        categoryScrollLayout.setCategoryData(categories);
        categoryScrollLayout.setCategoryChangedListener(categoryChangedListener);
    }
    
    public void showStatusDialog(int top) {
        // Shows the tip only when the sliding menu's current item is 1.
        SlidingMenu localSlidingMenu = a();
        if (localSlidingMenu.getCurrentItem() == 1) {
            Rect visibleArea = new Rect();
            localSlidingMenu.getWindowVisibleDisplayFrame(visibleArea);
            // The dialog offset is measured from the visible window top and never placed above the
            // title bar; for example top 100 with window top 50 gives 50, while top 60 gives 10,
            // which is raised to title_bar_height.
            int y = top - visibleArea.top;
            int store = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            if (y < store) {
                y = store;
            }
            // The tip is marked as shown before it appears, so it counts as shown even if
            // dismissed at once.
            settings.setDislikeTipShown(true);
            DislikeTipDialog dialog = new DislikeTipDialog(this, y);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new MainDismissListener(this));
            this.dialogRef = new WeakReference(dialog);
            dialog.show();
            // hideDialogTask runs 8000 ms after the dialog is shown unless dismissDialog or
            // onDestroy removes it first.
            handler.postDelayed(hideDialogTask, 8000);
        }
    }
    
    @Override
    public void addFragment(ArticleListTab fragment) {
        if (null != fragment) {
            fragments.add(fragment);
        }
    }
    
    @Override
    public void showPrompt(String str1, String str2) {
        if (StringUtils.isEmpty(str1) || F()
            || ((null != promptDialog) && promptDialog.isShowing())) {
            return;
        }

        // The dialog and its controller are built once and share one ShareAction; later prompts
        // only replace the data.
        if (null == promptDialog) {
            ShareAction shareAction = new ShareAction(this);
            promptDialog = new SwipeOverlayFrameLayout(this, shareAction);
            popupController = new PopupDialogController(this, imageLoader, shareAction, promptDialog, promptDialog);
            promptDialog.setController(popupController);
        }

        promptDialog.setData(str1, str2);
        promptDialog.show();
        promptDialog.startLoad();
    }
    
    @Override
    public void onRefresh() {
        if (a_()) {
            refreshCategories();
        } else {
            pendingRefresh = true;
        }
        if (categoryManager.hasTipNew()) {
            newCategoryTip.setVisibility(View.VISIBLE);
        } else {
            newCategoryTip.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Does nothing when E() is false or before the manager exists.
     */
    void refreshCategories() {
        if ((!E()) || (categoryManager == null))
            return;
        categories.clear();
        // The optional all-categories entry, when enabled, always comes first, followed by the
        // display categories in manager order.
        CategoryItem categoryItem = categoryManager.getAllCategoryIfEnabled();
        if (null != categoryItem) {
            categories.add(categoryItem);
        }
        categories.addAll(categoryManager.getDisplayCategories());
        pagerAdapter.notifyDataSetChanged();
        pendingRefresh = false;
        categoryScrollLayout.setCategoryData(categories);
        // A pending category is applied only after the list is rebuilt, so indexOf can find it.
        if (null != pendingCategory) {
            selectCategory(pendingCategory);
            pendingCategory = null;
        }
        // If the manager's index matches the current page only the strip highlight is updated,
        // since moving to the same page would report no change; otherwise the pager moves and its
        // listener does the rest.
        int curItem = viewPager.getCurrentItem();
        int newItem = categoryManager.getCurrentIndex(curItem);
        if (newItem == curItem) {
            CategoryItem categoryItem1;
            categoryItem1 = (CategoryItem)categories.get(curItem);
            if (categoryScrollLayout != null)
                categoryScrollLayout.setCurCategory(categoryItem1);
        } else {
            viewPager.setCurrentItem(newItem);
        }
    }

    @Override
    public String getCurrentCategory() {
        return currentCategoryName;
    }

    public String getPageName() {
        return "";
    }

    /**
     * Only runs when a_() is true and F() is false; the theme is reapplied only on change, but
     * every registered tab gets onTabShown and the profile drawer reapplies its theme each time.
     */
    public void checkNightMode() {
        if ((!a_())
            || (F())) {
            return;
        }
        boolean isNightMode = settings.isNightMode();
        if (nightMode!=isNightMode) {
            nightMode = isNightMode;
            applyTheme();
        }
        for (Object localTabFragment1 : fragments) {
            ArticleListTab localTabFragment2 = (ArticleListTab)localTabFragment1;
            if (localTabFragment2 != null) 
                localTabFragment2.onTabShown();
        }
        refreshProfile();
        
    }

    /**
     * The drawer is held weakly; when it is gone or its view is not valid nothing happens.
     */
    void refreshProfile() {
        ProfileDrawerFragment profileFragment = null;
        if (profileFragmentRef != null)
            profileFragment = (ProfileDrawerFragment)profileFragmentRef.get();
        if (profileFragment != null && profileFragment.isViewValid())
            profileFragment.applyDrawerTheme();
    }
    
    /**
     * 菜单打开事件统计
     */
    void onMenuOpened() {
        // Records which side opened: 0 marks the left drawer fragment open and logs
        // "category_nav", 2 logs "profile_nav"; both click flags are reset afterwards.
        SlidingMenu menu = a();
        if (menu != null) {
            menuPosition = menu.getCurrentItem();
            String eventTag = null;
            if (menuPosition == 0) {
                openMenuFragment();
                eventTag = "category_nav";
            } else if (menuPosition == 2) {
                eventTag = "profile_nav";
            }
            if(null != eventTag) {
                logEvent(eventTag, openedByClick ? "click_on" : "flip_on");
            }
            openedByClick = false;
            closedByClick = false;
        }
    }

    /**
     * Uses menuPosition stored at open time rather than the current menu item, then sets it to -1
     * so a second close without an open logs nothing.
     */
    void onMenuClosed() {
        if (a() == null) {
            return;
        }
        String eventTag = null;
        if (menuPosition == 0) {
            closeMenuFragment();
            eventTag = "category_nav";
        } else if (menuPosition == 2) {
            eventTag = "profile_nav";
        }
        if(null != eventTag) {
            logEvent(eventTag, closedByClick ? "click_off" : "flip_off");
        }
        menuPosition = -1;
    }
    
    /**
     * 做一个标记
     */
    void markClosedByClick() {
        // Only sets the flag; it is consumed by the next onMenuClosed and reset by the next
        // onMenuOpened.
        closedByClick = true;
    }
    
    /**
     * 打开滑动栏(分类界面)
     */
    public void openMenu() {
        // The flag is set before the call on a() so the resulting open is logged as "click_on".
        openedByClick = true;
        a().a();
    }
    
    /**
     * 打开次级菜单(个人中心)
     */
    public void showSecondaryMenu() {
        // When the right primary count is positive and the profile drawer view is valid, that
        // drawer hides its new-activity tip and shows progress before b() is called on the menu.
        openedByClick = true;
        ProfileDrawerFragment profileFragment = null;
        if (profileFragmentRef != null) {
            profileFragment = (ProfileDrawerFragment) profileFragmentRef.get();
        }
        if ((profileFragment != null) && profileFragment.isViewValid() && (rightPrimaryCount > 0)) {
            profileFragment.hideNewActivityTip();
            profileFragment.showProgress();
        }
        a().b();
    }

    @Override
    public WebArticlePreloader getPreloader() {
        // Null when the layout had no WebView.
        return webPageHelper;
    }
    
    /**
     * Removes the pending auto-hide task first; the dialog is held weakly, and any exception from
     * dismiss is caught and dropped so this never throws.
     */
    void dismissDialog() {
        handler.removeCallbacks(hideDialogTask);
        Dialog dialog = null;
        if(null != dialogRef)
            dialog = (Dialog) dialogRef.get();
        try {
            if ((dialog != null) && dialog.isShowing())
                dialog.dismiss();
        } catch(Exception e) {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        skipResumeRefresh = true;
        categoryScrollLayout.refresh();
        if (requestCode == 110 || requestCode == 120) {
            // Only code 120 with RESULT_OK, while the primary tab's category is "news_local",
            // updates the local city name and shows it in the title when non-empty.
            if (requestCode == 120 && resultCode == RESULT_OK) {
                boolean localtab = (null != pagerAdapter) && "news_local".equals(pagerAdapter.getPrimaryFragment().getCategory());             
                if (localtab) {
                    CategoryManager.getInstance(this).updateLocalCityName();
                    String cityName = settings.getLocalCityName();
                    if (!StringUtils.isEmpty(cityName)) {
                        titleText.setText(cityName);
                    } 
                }
            }
        } else if (resultCode != 1003) {
            // Other request codes go to super unless the result code is 1003.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	public void onBackPressed() {
		SlidingMenu menu = a();
		if (menu.d()) {
			menu.c();
			return;
		}
		if (null != menuController) {
			menuController.onBackPressed();
		} else {
			finish();
		}
	}
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setWindowAnimations(android.R.anim.fade_in);


        this.activityHelper = new ImpressionTracker(this);
        initComponents();
        new CityLoadTask(this).execute(new Integer[]{Integer.valueOf(0)});
        
        Intent intent = getIntent();
        if (intent != null) {
            boolean v1 = intent.getBooleanExtra("view_update", false);

            boolean v2 = intent.getBooleanExtra("view_category", false);        
            showUpdate = v1;
            showCategory = v2;
            // When both extras are set the category flag wins and the update flag is cleared.
            if (showCategory)  {
                showUpdate = false;
            }
            // The intent is kept for openCategoryFromIntent only when neither drawer is requested;
            // onResume consumes it.
            if ((!showUpdate) && (!showCategory)) {
                pendingIntent = intent;
            }
            if (intent.getBooleanExtra("from_notification", false))  {
                fromNotification = true;
            }
        }
        setContentView(R.layout.main_layout);
        initViews();
        a(R.layout.menu_frame);
        
        
        // Both drawers are held weakly so this activity does not keep them alive beyond the
        // fragment manager.
        LeftDrawerFragment menuFragment = new LeftDrawerFragment();
        menuFragmentRef = new WeakReference(menuFragment);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.menu_frame, menuFragment).commit();

        SlidingMenu menu = a();
        // Configures a two-sided menu: margin touch on the content, full-screen touch on the
        // drawers, shared offset and a 0.35 fade, with a separate right shadow.
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        a().setSecondaryMenu(R.layout.menu_frame_two);
        a().setSecondaryShadowDrawable(R.drawable.shadowright);
        ProfileDrawerFragment profileFragment = new ProfileDrawerFragment();
        profileFragmentRef = new WeakReference(profileFragment);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.menu_frame_two, profileFragment).commit();

        menu.setOnOpenedListener(new MainMenuOpenListener(this));
        menu.setOnClosedListener(new MainMenuCloseListener(this));
        menu.setOnClickCloseListener(new MainMenuStateListener(this));
        
        if (intent != null) {
            // A positive "sso_auth_ext_value" starts the session manager's single sign-on intent
            // for that type, when one is returned.
            int ssoType = intent.getIntExtra("sso_auth_ext_value", 0);
            if (ssoType > 0) {
                Intent authIntent = userManager.getSsoAuthIntent(this, ssoType);
                if (authIntent != null)
                    this.startActivity(authIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityHelper.destroy();
        if (menuController != null) {
            menuController.onDestroy();
        }
        menuController = null;
        handler.removeCallbacks(hideDialogTask);
        if (null != imageLoader) {
            imageLoader.destroy();
        }
        if (null != popupController) {
            popupController.destroy();
        }
        if (avatarLoader != null) {
            avatarLoader.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (null != intent) {
            boolean openUpdate = intent.getBooleanExtra("view_update", false);
            boolean openCategory = intent
                    .getBooleanExtra("view_category", false);
            showUpdate = openUpdate;
            showCategory = openCategory;
            if(showCategory) {
                showUpdate = false;
            }
            if((!showUpdate) && (!showCategory)) {
                pendingIntent = intent;
            }
            if(intent.getBooleanExtra("from_notification", false)) {
                fromNotification = true;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        boolean openCategory = false;
        boolean openUpdate = false;
        if (showCategory)
        {
            showCategory = false;
            showUpdate = false;
            openCategory = true;
        }
        if (showUpdate) {
            showUpdate = false;
            openUpdate = true;
        }
        if (openCategory || openUpdate) {
            // A missing saved state is replaced with a new Bundle so the two keys can be written.
            if (null == bundle)
                bundle = new Bundle();
            bundle.putBoolean("SlidingActivityHelper.open", openCategory || openUpdate);
            bundle.putBoolean("SlidingActivityHelper.secondary", openUpdate);
        }
        super.onPostCreate(bundle);
    }
    
    @Override
    protected void onResume() {
        long lastPauseTime;
        // Settings are told about the resume before super.onResume and the other resume steps run.
        settings.onActivityResume();
        super.onResume();
        activityHelper.resume();
        if (this.categoryManager.hasTipNew())
            this.newCategoryTip.setVisibility(View.VISIBLE);
        else
            this.newCategoryTip.setVisibility(View.INVISIBLE);
        CategoryManager.getInstance(this).refreshIfStale();
        CategoryManager.getInstance(this).refreshSelectionIfEmpty();
        AppStateManager.getInstance(this).refresh();
        // Applies a rebuild deferred by onRefresh while a_() was false.
        if (pendingRefresh)
            refreshCategories();
        boolean currentNightMode = settings.isNightMode();
        if (nightMode != currentNightMode) {
        	nightMode = currentNightMode;
            applyTheme();
        }
        
        // The update request opens the secondary menu and clears both flags, so a category request
        // in the same intent is dropped.
        if (showUpdate) {
            showSecondaryMenu();
            showUpdate = false;
            showCategory = false;
        }
        if (showCategory) {
            openMenu();
            showCategory = false;
        }
        // A kept intent selects its category by name once, then is dropped.
        if (pendingIntent != null) {
            openCategoryFromIntent(pendingIntent);
            pendingIntent = null;
        }
        if (popupController != null) {
            popupController.resume();
        }
        lastPauseTime = settings.getLastPauseTime();
        // After a background stay longer than the refresh interval the pager returns to the first
        // tab, unless skipResumeRefresh is set or no pause time is stored.
        if ((!skipResumeRefresh) && (lastPauseTime > 0)) {
            long curTime = System.currentTimeMillis();
            long backgroundRefreshInterval = settings.getBackgroundRefreshInterval();
            // A non-positive interval means 24 hours (86,400,000 ms) and anything under 2 hours is
            // raised to 2 hours (7,200,000 ms); for example an interval of 1 hour with a pause 3
            // hours ago exceeds 2 hours and resets to tab 0.
            if (backgroundRefreshInterval <= 0) {
                backgroundRefreshInterval = 24 * 3600 * 1000;
            } else if (backgroundRefreshInterval < 2 * 3600 * 1000) {
                backgroundRefreshInterval = 2 * 3600 * 1000;
            }
            if (curTime - lastPauseTime > backgroundRefreshInterval)
                viewPager.setCurrentItem(0);
        }
        // Cleared on every resume, so one skip covers only the next resume.
        skipResumeRefresh = false;
        SplashAdActivity.startIfNeeded(this, fromNotification);
        // The notification flag is passed once to SplashAdActivity.startIfNeeded and then reset.
        fromNotification = false;
        avatarLoader.resume();
        // Primary badge sources refresh on every resume; the secondary sources are loaded with
        // stored times only on the first resume and refreshed afterwards.
        rightPrimaryBadge.refresh();
        leftPrimaryBadge.refresh();
        if (firstResume) {
            firstResume = false;
            rightSecondaryBadge.load(settings.getRelationRefreshTime());
            leftSecondaryBadge.load(settings.getActivityRefreshTime());
        } else {
            rightSecondaryBadge.refresh();
            leftSecondaryBadge.refresh();
        }
        // Reloaded on every resume so a login or logout made elsewhere shows on return.
        loadHeadImage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popupController != null)
            popupController.stop();
        if (avatarLoader != null) {
            avatarLoader.stop();
        }
    }
    
    void openMenuFragment() {
        // The left drawer is held weakly; it is marked open only while its view is valid.
        LeftDrawerFragment menuFragment = null;
        if (menuFragmentRef != null) {
            menuFragment = (LeftDrawerFragment) menuFragmentRef.get();
        }
        if ((menuFragment != null) && menuFragment.isViewValid()) {
            menuFragment.setMenuOpened(true);
        }
    }

    void closeMenuFragment() {
        // Mirror of openMenuFragment, called from onMenuClosed when the left side closes.
        LeftDrawerFragment menuFragment = null;
        if (menuFragmentRef != null) {
            menuFragment = (LeftDrawerFragment) menuFragmentRef.get();
        }
        if ((menuFragment != null) && menuFragment.isViewValid()) {
            menuFragment.setMenuOpened(false);
        }
    }

    /**
     * Weak reference to the tip dialog, set by showStatusDialog and read by dismissDialog.
     */
    WeakReference dialogRef;
}
