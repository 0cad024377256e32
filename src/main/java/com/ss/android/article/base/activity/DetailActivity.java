/*
 * Shows one article, or the current article of a list handed over by the caller, in a WebView that
 * sits above a ListView of comments. Around that page it handles sharing, favouring, digg and
 * bury, reports, night mode and font size. onCreate turns the intent into articleItems and
 * currentIndex, then builds the views, caches and AsyncLoaders. The first onResume binds the page
 * through bindPage and bindContent, which load a web url, render stored content as local html, or
 * ask a loader to fetch it. Loaded details, infos and comments come back into methods such as
 * onContentLoaded, onArticleInfoLoaded and onCommentLoaded, which only touch views still showing
 * that groupId. The page script calls back through custom-scheme urls caught in shouldOverrideUrl
 * and through two JavaScript interfaces, and the stay fields time each visit for the stay_page
 * event.
 */
package com.ss.android.article.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.ActionMode;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageLoadListener;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.ActionTrigger;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListData;
import com.ss.android.article.base.app.ArticleQueryHelper;
import com.ss.android.article.base.app.CommentListAdapter;
import com.ss.android.article.base.app.DetailAd;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.DetailScrollView;
import com.ss.android.article.base.app.DetailMoreDialog2;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.article.base.app.ActionCallback;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.common.load.LoaderRequest;
import com.ss.android.common.stats.MobClickCombiner;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AsyncLoaderQueue;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.CompatUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.DisplayCompat;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.common.util.UIUtils;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.newmedia.AsyncImageLoader;
import com.ss.android.newmedia.ImageDisplayHelper;
import com.ss.android.newmedia.MediaUtils;
import com.ss.android.newmedia.app.DataLoadListener;
import com.ss.android.newmedia.app.LargeImageDialog;
import com.ss.android.newmedia.app.LargeImageLoader;
import com.ss.android.newmedia.app.OpenUrlHandler;
import com.ss.android.newmedia.app.OpenUrlHandlerFactory;
import com.ss.android.newmedia.app.SmartBarHelper;
import com.ss.android.newmedia.app.SwipeControl;
import com.ss.android.newmedia.app.ToastDisplayer;
import com.ss.android.newmedia.app.ToastPopup;
import com.ss.android.newmedia.app.WebViewConfig;
import com.ss.android.newmedia.data.AppConfig;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.newmedia.data.UrlItem;
import com.ss.android.newmedia.feedback.ReportThread;
import com.ss.android.sdk.BaseCommentDialog;
import com.ss.android.sdk.ItemActionListener;
import com.ss.android.sdk.model.ItemEntity;
import com.ss.android.sdk.SsoHelper;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.CommentData;
import com.ss.android.sdk.app.CommentQueryThread;
import com.ss.android.sdk.app.CommentSection;
import com.ss.android.sdk.app.ItemActionHelper;
import com.ss.android.sdk.app.ItemActionManager;
import com.ss.android.sdk.app.OnCommentActionListener;
import com.ss.android.sdk.app.OnToggleListener;
import com.ss.android.sdk.app.PlatformShareHelper;
import com.ss.android.sdk.app.ReportGarbageThread;
import com.ss.android.sdk.app.UserSession;
import com.ss.android.sdk.model.Comment;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.CommentQuery;
import com.ss.android.sdk.share.QQShareHelper;
import com.ss.android.sdk.share.ShareCallback;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity implements the listener interfaces itself, so the comment adapter, dialogs, share
 * helpers and the WeakHandler all call back into this one object. State for the single visible
 * page is kept in pageViews. State for the article list is kept in articleItems, allItems and
 * currentIndex.
 */
public class DetailActivity extends BaseActivity implements DetailMoreActionListener,
        ImageLoadListener, MessageHandler, ToastDisplayer,
        SwipeControl, DataLoadListener, OnCommentActionListener,
        OnToggleListener, ItemActionListener {
    /**
     * Read once when the class loads. When true, initViews hides the bottom toolbar, and its
     * actions move into the options menu built in onCreateOptionsMenu and dispatched in
     * onOptionsItemSelected.
     */
    static final boolean USE_SMART_BAR = SmartBarHelper.isEnabled();
    TextView backBtn;
    TextView moreBtn;
    ProgressBar htmlProgressBar;
    View toolBar;
    View favorBtn;
    /**
     * Disabled by updateToolbar for deleted or comment-banned articles, and by onWriteComment when
     * the article turns out to be banned.
     */
    View writeCommentBtn;
    View reportBtn;
    View repostBtn;
    ItemActionHelper itemActionHelper;
    LargeImageDialog largeImageDialog;
    ToastPopup toastPopup;
    ItemActionManager itemActionManager;
    PlatformShareHelper shareHelper;
    /**
     * Bar that toggleDislike shows after a dislike. handleMsg hides it again on message 100, which
     * is posted with a 5 s delay.
     */
    View notifyView;
    View notifyViewDivider;
    TextView notifyViewText;
    View notifyViewCancelLayout;
    TextView notifyViewCancel;
    View addressLayout;
    /**
     * Its text holds the article's display title, while its tag holds the real url chosen by
     * updateToolbar. showAddressDialog edits the tag value, not the text.
     */
    EditText addressEdit;
    ImageView addressRefreshBtn;
    ImageView loadProgressView;
    /**
     * Background of loadProgressView. showLoadProgress sets its level to progress * 100, which
     * maps a 0..100 percentage onto the 0..10000 level range of a ClipDrawable. hideLoadProgress
     * resets it to 0.
     */
    ClipDrawable loadProgressDrawable;
    /**
     * Created lazily by initWeixin, and left null when there is no app id or registration fails.
     */
    IWXAPI wxApi;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * ShareAction used only as the image source passed to LargeImageLoader in showLargeImages. The
     * share methods create their own instances.
     */
    ShareAction imageHelper;
    LargeImageLoader largeImageLoader;
    WebViewClient webViewClient;
    WebChromeClient webChromeClient;
    /**
     * Font level 0..3, read in initData and again on every onResume. loadContentHtml, loadWebUrl
     * and setFontSize map 1, 2 and 3 to s, l and xl, and any other value to m.
     */
    int fontSizePref;
    float density;
    /**
     * ArticleInfo by groupId, filled by onArticleInfoLoaded. An entry older than 600000 ms (ten
     * minutes) counts as stale, so loadArticleInfoIfNeeded fetches it again.
     */
    LruCacheMap infoCache;
    /**
     * CommentData by groupId. Each successful first-page load (sectionType -2) in onCommentLoaded
     * replaces the entry, and later page loads extend it in place. loadCommentsIfNeeded refetches
     * after ten minutes.
     */
    LruCacheMap commentCache;
    /**
     * Read in initData. initPageViews disables the scroll view's info layer when this is set or
     * when interactive comments are off.
     */
    boolean infoLayerDisabled;
    /**
     * WebView background colours. loadContentHtml and applyNightModeToPage pick one by night mode.
     * loadWebUrl always starts a web page on the day colour.
     */
    int bgColor;
    int bgColorNight;
    /**
     * Localised deleted-article text. markDeleted copies it into the title, and initData wraps it
     * into deletedHtml.
     */
    String deletedText;
    /**
     * Used by retryLoadDetail, by onContentLoaded when content is still empty while online, and by
     * onPageSelected to preload the next five articles.
     */
    AsyncLoader detailLoader;
    /**
     * Used by bindContent when an article has no content yet, and by loadShareContent for the
     * share-by-content flow.
     */
    AsyncLoader contentLoader;
    /**
     * Started by bindDetail when the shown detail is older than its refresh interval. It carries
     * the detail's cacheToken.
     */
    AsyncLoader refreshLoader;
    protected BaseCommentDialog commentDialog;
    /**
     * Comment text, reply id and ad id saved when the user has to log in first. onActivityResult
     * for request code 1003 replays them into commentDialog.
     */
    protected String pendingCommentText;
    protected UserSession userSession;
    /**
     * Container for a full-screen view offered by the WebChromeClient. It is used only below
     * Honeycomb, see showCustomView.
     */
    FrameLayout customViewLayout;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * These menu items exist only in smart bar mode, where onCreateOptionsMenu adds them. In any
     * other mode they stay null.
     */
    MenuItem writeMenuItem;
    MenuItem commentMenuItem;
    MenuItem repostMenuItem;
    MenuItem reportMenuItem;
    MenuItem dislikeMenuItem;
    MenuItem garbageMenuItem;
    protected AsyncLoaderQueue loaderQueue;
    protected ImageDisplayHelper imageDisplayHelper;
    AsyncLoader commentLoader;
    AsyncLoader infoLoader;
    private View viewCommentBtn;
    private TextView commentCountView;
    private View toolbarDivider;
    /**
     * The one page of this activity. initPageViews sets it at the end of onCreate, so code running
     * earlier sees null.
     */
    private DetailPageViews pageViews;
    /**
     * Set by reportGarbage. handleMsg dismisses the dialog after handling any message while
     * active, so the first message that arrives closes it.
     */
    private WeakReference progressDialogRef;
    private ActionTrigger actionTrigger;
    private AsyncImageLoader adImageLoader;
    private Animation popupAnimation;
    /**
     * Popup opened by onCommentClicked. It is held weakly and cleared by dismissCommentPopup.
     */
    private WeakReference popupRef;
    /**
     * Exposed to the page script as TTAndroidObject. loadContentHtml adds it for local content,
     * and loadWebUrl removes it again before loading a remote url.
     */
    private ArticleImpressionHandler impressionHandler;
    /**
     * List state shared with the caller. finishDetail writes the final index and the items back
     * through appData.saveArticleListData.
     */
    ArticleListData listData;
    /**
     * Only the article entries of allItems, built by filterArticleItems. currentIndex always
     * indexes this list, never allItems.
     */
    List articleItems;
    List allItems;
    /**
     * True when the activity was opened for one item id (view_single_id). articleItems then starts
     * as a one-element list holding null, and bindDetail fills it once the detail arrives.
     */
    boolean singleItemMode;
    long itemId;
    int currentIndex;
    /**
     * Accepted values are 1..4 in list mode. 1 needs a category, 2 turns off pull and load-more,
     * and getEventLabel maps 1, 3 and 4 to click labels.
     */
    int listType;
    String category;
    String localCity;
    SwipeOverlayFrameLayout swipeOverlay;
    ArticleAppData appData;
    DBHelper dbHelper;
    View rootView;
    View titleBar;
    View titleBarDivider;
    View infoTitleBar;
    TextView infoBackBtn;
    TextView infoTitle;
    View dragHintView;
    /**
     * Ten minutes and three seconds, in milliseconds.
     */
    final long infoExpireTime;
    final long minStayTime;
    /**
     * Start time, groupId and adId of the visit being timed. logStayTime reports the visit when
     * both the start and the groupId are set, and a zero in either means no visit is running.
     */
    long stayStartTime;
    long stayGroupId;
    long stayAdId;
    boolean actionModeStarted;
    int createCount;
    /**
     * The night state last applied to the views. applyNightMode restyles only when appData differs
     * from it, so the false start value makes the first resume apply a night setting.
     */
    boolean nightMode;
    /**
     * True while a web page loads. reloadOrStop uses it to choose between stop and reload.
     */
    boolean isLoading;
    /**
     * initWeixin tries registration only once. After a failed try it reports the service
     * unavailable without retrying.
     */
    boolean wxInitTried;
    /**
     * Lets onResume bind the page, log enter and go_detail, and run checkBaofengPrompt only on the
     * first resume.
     */
    boolean firstResume;
    /**
     * Event label taken from the intent, or click_apn when opened from a notification.
     * getEventLabel falls back to list-based labels only when this is empty.
     */
    protected String detailSource;
    long lastActionTime;
    protected long pendingReplyId;
    protected long pendingAdId;
    /**
     * Group whose comments should open on arrival, set by parseIntent when view_comments was
     * requested. bindPage and loadCommentsIfNeeded consume it once, through autoShowCommentsDone
     * and stickCommentUsed.
     */
    protected long viewCommentsGroupId;
    /**
     * Comment id from the list item, passed once as the stick id of the first comment query for
     * viewCommentsGroupId.
     */
    protected long stickCommentId;
    boolean autoShowCommentsDone;
    boolean stickCommentUsed;
    protected boolean fromNotification;
    /**
     * Loading dialog of loadShareContent. onShareContentLoaded acts only while this dialog is
     * still showing.
     */
    protected WeakReference loadingDialogRef;
    /**
     * Set when SsoHelper consumed an activity result. The next onResume then checks user info
     * instead of offering the splash ad.
     */
    private boolean ssoResultHandled;
    private boolean showSplashAd;
    boolean customViewEnabled;
    WeakHandler handler;
    final ShareCallback shareCallback;
    /**
     * Screen height in pixels, set in onCreate. checkAdImpression uses it as the lower bound of
     * the visible area.
     */
    private int screenHeight;
    protected boolean detailReady;
    /**
     * Taken from the first WebView's settings and passed to UrlStatusCheckTask in loadWebUrl.
     */
    String userAgent;
    int contentLoadCount;
    /**
     * Comment whose popup is open. replySelectedComment and updateSelectedComment read it and then
     * clear it.
     */
    private Comment selectedComment;
    /**
     * Marker stored under webview_url_key by loadWebUrl. shouldOverrideUrl and loadAltUrlIfStill
     * compare it by reference to know the WebView still shows a url page, and bindPage clears the
     * tag.
     */
    Object urlTagKey;
    /**
     * Html shown for deleted articles, built in initData from deletedText.
     */
    String deletedHtml;
    protected ActionCallback itemActionCallback;
    /**
     * Click handlers for the digg, bury, reply and close buttons of the popup built in
     * onCommentClicked.
     */
    private final View.OnClickListener commentDiggListener;
    private final View.OnClickListener commentBuryListener;
    private final View.OnClickListener commentReplyListener;
    private final View.OnClickListener commentCloseListener;
    /**
     * Each of these is handed to the loader of the same role in initData.
     */
    LoaderCallback detailLoadCallback;
    LoaderCallback contentLoadCallback;
    LoaderCallback refreshCallback;
    LoaderCallback commentLoadCallback;
    LoaderCallback infoLoadCallback;
    /**
     * Set on the retry view of the page in initPageViews.
     */
    final View.OnClickListener retryClickListener;
    /**
     * Posted by requestWebContent as a timeout, so a page that never answers still ends the wait.
     */
    private final Runnable pendingContentRunnable;
    /**
     * Matches the interface name registered in initPageViews and the object the script in
     * requestWebContent calls.
     */
    private final String jsInterfaceName;
    private final JsResultBridge jsResultBridge;
    /**
     * One-slot holder for the callback waiting on page text. requestWebContent overwrites slot 0,
     * so only the newest request is waited on.
     */
    final StringCallback[] jsCallbacks;
    /**
     * Caps report text at 140 characters, the same number showReportInputDialog shows as the
     * starting counter.
     */
    private final InputFilter[] reportFilters;

    /**
     * Sets only defaults. Views, loaders and caches are created later in onCreate by initViews,
     * initData and initPageViews.
     */
    public DetailActivity() {
        infoExpireTime = 600000L;
        minStayTime = 3000L;
        stayStartTime = 0L;
        stayGroupId = 0L;
        stayAdId = 0L;
        actionModeStarted = false;
        createCount = 0;
        nightMode = false;
        // Starts true, so the refresh button stops loading rather than reloading until
        // hideLoadProgress first runs.
        isLoading = true;
        wxInitTried = false;
        firstResume = true;
        detailSource = null;
        lastActionTime = 0L;
        pendingReplyId = 0L;
        pendingAdId = 0L;
        viewCommentsGroupId = 0L;
        stickCommentId = 0L;
        autoShowCommentsDone = false;
        stickCommentUsed = false;
        fromNotification = false;
        loadingDialogRef = null;
        ssoResultHandled = false;
        showSplashAd = false;
        customViewEnabled = true;
        // Holds the activity weakly and routes messages to handleMsg, which ignores them unless
        // the activity is active.
        handler = new WeakHandler(this);
        shareCallback = new ShareResultCallback(this);
        screenHeight = 0;
        detailReady = false;
        userAgent = null;
        contentLoadCount = 0;
        selectedComment = null;
        urlTagKey = new Object();
        // Replaced in initData; empty only until then.
        deletedHtml = "";
        itemActionCallback = new DetailItemActionCallback(this);
        commentDiggListener = new NightModeClickListener(this);
        commentBuryListener = new ToggleViewClickListener(this);
        commentReplyListener = new RetryClickListener(this);
        commentCloseListener = new ActionClickListener(this);
        detailLoadCallback = new LoadArticleCallback(this);
        contentLoadCallback = new UpdateArticleCallback(this);
        refreshCallback = new ArticleKeyCallback(this);
        commentLoadCallback = new DetailQueryCallback(this);
        infoLoadCallback = new DetailArticleCallback(this);
        retryClickListener = new DetailRetryClickListener(this);
        pendingContentRunnable = new PendingCallbackRunner(this);
        jsInterfaceName = "page_web_content_loaded";
        jsResultBridge = new JsResultBridge(this);
        // Single slot, so JsResultBridge and the timeout runnable can share the current callback
        // through this array.
        jsCallbacks = new StringCallback[]{null};
        reportFilters = new InputFilter[]{new InputFilter.LengthFilter(140), new NoOpInputFilter(this)};
    }

    private void updateReportMenu() {
        Article article = getCurrentArticle();
        if (article != null && article.deleted) {}
    }

    /**
     * Runs from onPrepareOptionsMenu only in smart bar mode, where dislikeMenuItem exists. The
     * title follows article.userDislike, and a deleted article leaves the title as it was.
     */
    private void updateDislikeMenu() {
        Article article = getCurrentArticle();
        if (article != null && !article.deleted) {
            if (article.userDislike) {
                dislikeMenuItem.setTitle(R.string.detail_feedback_item_undislike);
            } else {
                dislikeMenuItem.setTitle(R.string.detail_feedback_item_dislike);
            }
        }
    }

    /**
     * Keeps only non-null items of type 0 that carry an article. For example, allItems [A, an item
     * of type 2, B] gives articleItems [A, B], so an index in one list must be translated for the
     * other, as parseIntent and finishDetail do with indexOf.
     */
    private void filterArticleItems() {
        articleItems.clear();
        for (ArticleItem item : (List<ArticleItem>) allItems) {
            if (item != null && item.type == 0 && item.article != null) {
                articleItems.add(item);
            }
        }
    }

    /**
     * Opens a top dialog with an editable copy of the url stored in addressEdit's tag by
     * updateToolbar. The visible text holds the display title, not the url.
     */
    final void showAddressDialog() {
        Dialog dialog = new Dialog(this, R.style.address_bar_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.addr_edit_dialog, null);
        View layoutView = view.findViewById(R.id.address_layout);
        EditText text = (EditText) view.findViewById(R.id.address_edit);
        ImageView stopBtn = (ImageView) view.findViewById(R.id.address_stop_btn);
        TextView cancelView = (TextView) view.findViewById(R.id.addr_bar_cancel);
        Object tag = addressEdit.getTag();
        // A missing tag yields an empty field rather than the text "null".
        String url = "" + String.valueOf(tag == null ? "" : tag);
        text.setText(url);
        // setSelection to the length after selectAll collapses the selection and leaves the cursor
        // at the end of the url.
        text.selectAll();
        text.setSelection(url.length());
        // The dialog is styled once, when it opens, from the current night setting.
        if (this.appData.isNightMode()) {
            view.setBackgroundResource(R.drawable.detail_bg_titlebar_night);
            UIUtils.setViewBackgroundWithPadding(layoutView, R.drawable.detail_titlebar_edit_bg_night);
            text.setTextColor(getResources().getColor(R.color.detail_title_bar_url_night));
            stopBtn.setImageResource(R.drawable.titlebar_refresh_detail_cancel_night);
            cancelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back_detail_night, 0, 0, 0);
        } else {
            view.setBackgroundResource(R.drawable.detail_bg_titlebar);
            UIUtils.setViewBackgroundWithPadding(layoutView, R.drawable.detail_titlebar_edit_bg);
            text.setTextColor(getResources().getColor(R.color.detail_title_bar_url));
            stopBtn.setImageResource(R.drawable.titlebar_refresh_detail_cancel);
            cancelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back_detail, 0, 0, 0);
        }
        // Enter in the field, the clear button and the cancel label each get their own listener.
        // All three share the dialog or the field built here.
        text.setOnEditorActionListener(new UrlEditorActionListener(this, text, dialog));
        stopBtn.setOnClickListener(new ClearInputClickListener(this, text));
        cancelView.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.getWindow().setGravity(48);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setSoftInputMode(5);
        dialog.setContentView(view);
        // Touching outside cancels the dialog, and the url in the tag stays unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Requires notifyView, because the dislike notice is shown in that bar. Sends action 10 when
     * clearing a dislike and 9 when setting one, and logs report_dislike only when setting.
     */
    final void toggleDislike() {
        ArticleItem item = getCurrentItem();
        if (item != null && item.article != null && notifyView != null) {
            int action;
            if (item.article.userDislike) {
                action = 10;
            } else {
                action = 9;
                onEvent("report_dislike");
            }
            // The flag flips before the action is sent, so the server action and the local state
            // agree on the new value.
            item.article.userDislike = !item.article.userDislike;
            itemActionManager.sendItemAction(action, item.article, item.adId);
            // Cancels an earlier pending hide, so a quick second toggle isn't closed early by the
            // first timer.
            handler.removeMessages(100);
            if (!item.article.userDislike) {
                notifyView.setVisibility(View.GONE);
            } else {
                // Logged-in and anonymous users get different success texts.
                if (userSession.isLogin()) {
                    notifyViewText.setText(R.string.toast_dislike_success);
                } else {
                    notifyViewText.setText(R.string.toast_dislike_success_anonymous);
                }
                notifyView.setVisibility(View.VISIBLE);
                // handleMsg turns message 100 into hiding notifyView after 5 seconds.
                handler.sendEmptyMessageDelayed(100, 5000L);
            }
        }
    }

    /**
     * Offers the download prompt at most once per configured version. It applies only to non-ad
     * articles with video, when the prompt is enabled, the configured version is at least 1 and
     * above the last prompted one, and the package is missing. For example, with version 3 and
     * prompted 2 it shows and stores 3, and on the next call 3 > 3 fails.
     */
    private void checkBaofengPrompt() {
        ArticleItem item = getCurrentItem();
        Article article;
        long adId;
        if (item != null) {
            article = item.article;
            adId = item.adId;
        } else {
            adId = 0L;
            article = null;
        }
        if (article != null && adId <= 0L && article.hasVideo && appData.isBaofengPromptEnabled()) {
            int version = appData.getAppInfo().getBaofengVersion();
            int promptedVersion = appData.getBaofengPromptedVersion();
            if (version >= 1 && version > promptedVersion && !ToolUtils.isInstalledApp(this, "com.storm.smart")) {
                // The version is stored before the dialog shows, so dismissing it without a choice
                // still counts as prompted.
                appData.setBaofengPromptedVersion(this, version);
                AlertDialog.Builder builder = appData.createDialogBuilder(this);
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.hint_download_baofeng);
                builder.setNegativeButton(R.string.label_skip_baofeng, null);
                builder.setPositiveButton(R.string.label_download_baofeng, new DownloadAppClickListener(this));
                onEvent("video_alert_impression");
                builder.show();
            }
        }
    }

    /**
     * Builds a two- or three-entry list, depending on whether spam reporting is on (type >= 0).
     * The listener gets only an index, so the garbage entry, when present, shifts dislike or
     * undislike and report down by one.
     */
    private void showFeedbackDialog() {
        Article article = getCurrentArticle();
        if (article != null) {
            String cancelText = getString(R.string.quickaction_share_cancel);
            AlertDialog.Builder builder = appData.createDialogBuilder(this);
            String dislikeText = getString(R.string.detail_feedback_item_dislike);
            String undislikeText = getString(R.string.detail_feedback_item_undislike);
            String reportText = getString(R.string.detail_feedback_item_report);
            String garbageText = getString(R.string.detail_feedback_item_garbage);
            // A configured label replaces the default garbage text only when spam reporting is on
            // and the label isn't empty.
            if (appData.getSpamReportType() >= 0 && !StringUtils.isEmpty(appData.getSpamReportLabel())) {
                garbageText = appData.getSpamReportLabel();
            }
            builder.setItems(article.userDislike
                    ? appData.getSpamReportType() >= 0 ? new String[]{garbageText, undislikeText, reportText} : new String[]{undislikeText, reportText}
                    : appData.getSpamReportType() >= 0 ? new String[]{garbageText, dislikeText, reportText} : new String[]{dislikeText, reportText},
                    new ShareOptionsClickListener(this));
            builder.setNegativeButton(cancelText, null);
            builder.show();
        }
    }

    private boolean isReportWithContent() {
        return appData.isReportContentEnabled();
    }

    /**
     * report_names and report_values are parallel arrays. The listener receives the values, so
     * both resources must keep the same order and length.
     */
    private void showReportDialog() {
        Resources resources = getResources();
        String cancelText = getString(R.string.quickaction_share_cancel);
        AlertDialog.Builder builder = appData.createDialogBuilder(this);
        String[] names = resources.getStringArray(R.array.report_names);
        String[] values = resources.getStringArray(R.array.report_values);
        builder.setItems(names, new ItemChoiceClickListener(this, values));
        builder.setNegativeButton(cancelText, null);
        builder.show();
    }

    /**
     * Safe to call repeatedly. The reference is dropped even when the popup was already gone.
     */
    final void dismissCommentPopup() {
        if (popupRef != null) {
            PopupWindow window = (PopupWindow) popupRef.get();
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            popupRef = null;
        }
    }

    /**
     * Requests the next 20 hot comments from the stored offset, but only when the comment data
     * belongs to the shown article, the hot section isn't empty and no hot load is running
     * (loading[1]).
     */
    private void loadMoreHotComments() {
        DetailPageViews views = getPageViews();
        if (views != null && views.commentData != null) {
            ArticleItem item = getCurrentItem();
            if (item != null) {
                Article article = item.article;
                if (article != null && article.groupId == views.commentData.groupId && !views.commentData.hotSection.comments.isEmpty() && !views.commentData.loading[1]) {
                    int errorCode;
                    // Without more pages nothing is requested. The error code stays 0, so the
                    // section status is only refreshed.
                    if (!views.commentData.hotSection.hasMore) {
                        errorCode = 0;
                    } else if (!NetworkUtils.isNetworkAvailable(context)) {
                        // 12 is the code onCommentLoaded also treats as no network. It is passed
                        // as the hot section's error.
                        errorCode = 12;
                    } else {
                        int offset = views.commentData.hotSection.offset;
                        CommentQuery query = new CommentQuery(0, article, 1, offset, 20, 0L, true);
                        new CommentQueryThread(context, handler, query).startQuery();
                        // Set before the result returns, so repeated scroll events don't start a
                        // second load of the same page.
                        views.commentData.loading[1] = true;
                        // finish_comment is logged at most once per bound page, shared with
                        // loadMoreRecentComments.
                        if (!views.finishCommentSent) {
                            views.finishCommentSent = true;
                            onGroupEvent("finish_comment", article.groupId, item.adId);
                        }
                        errorCode = 0;
                    }
                    updateSectionStatus(views.commentAdapter, views.commentData, 0, errorCode);
                    views.commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Drives the footer through several states. With no data it loads the first page, or shows
     * no-network. With data for another group it hides. On first reveal it shows the loaded data.
     * Otherwise it fetches the next recent page or hides.
     */
    private void loadMoreRecentComments() {
        DetailPageViews views = getPageViews();
        if (views != null) {
            ArticleItem item = getCurrentItem();
            Article article;
            if (item != null) {
                article = item.article;
            } else {
                article = null;
            }
            if (article == null) {
                views.footer.hide();
            } else {
                // commentsShown is set before branching, so a first call reveals cached comments
                // without fetching, and later calls page onwards.
                boolean wasShown = views.commentsShown;
                views.commentsShown = true;
                CommentData data = views.commentData;
                if (data == null) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        CommentQuery query = new CommentQuery(0, article, -2, 0, 20, 0L, true);
                        commentLoader.loadData(Long.valueOf(article.groupId), query, null, null);
                        views.footer.showLoading();
                    } else {
                        views.footer.showNoNetwork();
                    }
                } else if (article.groupId != data.groupId) {
                    views.footer.hide();
                } else if (!wasShown && views.commentAdapter.isCommentListEmpty()) {
                    showCommentData(views, data);
                    if (!views.enterCommentSent) {
                        views.enterCommentSent = true;
                        onGroupEvent("enter_comment", article.groupId, item.adId);
                    }
                } else if (!data.recentSection.comments.isEmpty() && data.recentSection.hasMore) {
                    // loading[2] marks a recent-page request in flight. The footer keeps spinning
                    // rather than starting a duplicate.
                    if (data.loading[2]) {
                        views.footer.showLoading();
                    } else if (!NetworkUtils.isNetworkAvailable(context)) {
                        views.footer.showNoNetwork();
                    } else {
                        // The flag is set before the request starts. onCommentLoaded clears it for
                        // this section on both success and failure.
                        data.loading[2] = true;
                        views.footer.showLoading();
                        int offset = data.recentSection.offset;
                        CommentQuery query = new CommentQuery(0, article, 2, offset, 20, 0L, true);
                        new CommentQueryThread(context, handler, query).startQuery();
                        if (!views.finishCommentSent) {
                            views.finishCommentSent = true;
                            onGroupEvent("finish_comment", article.groupId, item.adId);
                        }
                    }
                } else {
                    views.footer.hide();
                }
            }
        }
    }

    // Returns the remote url of an image only when its cached file exists locally.
    private String getCachedImageUrl(ShareAction helper, ImageInfo image) {
        // Any failure while resolving the path or the url list gives null, so callers treat the
        // image as not cached.
        try {
            if (image == null || image.urlKey == null) {
                return null;
            }
            String path = helper.getImagePath(image.urlKey);
            if (new File(path).isFile()) {
                List list = ImageInfo.parseUrlList(image.url, image.urlList);
                if (list != null && list.size() > 0) {
                    UrlItem urlItem = (UrlItem) list.get(0);
                    if (urlItem != null && urlItem.url != null && (urlItem.url.startsWith("http://") || urlItem.url.startsWith("https://"))) {
                        return urlItem.url;
                    }
                }
            }
        } catch (Exception e1) {}
        return null;
    }

    /**
     * Static forwarders for the listener and callback classes that hold a DetailActivity, one per
     * package-private method they need.
     */
    static void access$2300(DetailActivity activity, int type) {
        activity.loadMoreComments(type);
    }

    static void access$2400(DetailActivity activity, DetailPageViews views) {
        activity.checkAdImpression(views);
    }

    static void access$2500(DetailActivity activity, Article article) {
        activity.reportArticle(article);
    }

    static void access$2600(DetailActivity activity, Article article, String content) {
        activity.startReport(article, content);
    }

    static void access$2700(DetailActivity activity, String content, String type, String extra) {
        activity.showReportInputDialog(content, type, extra);
    }

    static void access$2800(DetailActivity activity, String url, boolean showToolbar) {
        activity.openBrowser(url, showToolbar);
    }

    static void access$2900(DetailActivity activity, boolean showBottom, int position, boolean toRecent) {
        activity.scrollToComments(showBottom, position, toRecent);
    }

    /**
     * Asks the page for document.body.innerText. The script passes it to the object registered as
     * page_web_content_loaded (jsResultBridge). The timeout runnable is posted before the script
     * runs, so a page that never answers still releases the caller after the given delay.
     */
    private void requestWebContent(DetailPageViews views, StringCallback callback, long timeout) {
        // A new request cancels the previous timeout and replaces the waiting callback. Only the
        // newest caller is answered.
        handler.removeCallbacks(pendingContentRunnable);
        jsCallbacks[0] = callback;
        handler.postDelayed(pendingContentRunnable, timeout);
        try {
            // The try/catch inside the script keeps a page without a body from throwing in the
            // page.
            views.webView.loadUrl("javascript:try {var s = document.body.innerText;window.page_web_content_loaded.onPageWebContentLoaded(s); } catch (e){};");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Articles with groupType 2 (see isScrollOverDisabled) can't be pulled past their end into the
     * comment area.
     */
    private void updateScrollOver(DetailPageViews views, Article article) {
        if (article != null && views != null) {
            views.scrollView.setDisableScrollOver(isScrollOverDisabled(article));
        }
    }

    /**
     * Resets the page for a new item. It stops and clears the WebView, drops the url and history
     * tags so shouldOverrideUrl doesn't treat the old page's state as current, and clears all
     * once-per-page event flags. Only then does it bind content.
     */
    private void bindPage(ArticleItem item) {
        if (this.pageViews != null) {
            DetailPageViews views = this.pageViews;
            views.scrollView.setMyOnChangedListener(new ArticleViewCallback(this, views));
            views.webView.stopLoading();
            views.webView.clearView();
            views.webView.clearHistory();
            views.webView.setTag(R.id.webview_url_key, null);
            views.webView.setTag(R.id.webview_history_key, null);
            // These flags make enter_comment, the ad impression and finish_comment fire once per
            // bound article, so they must be reset here.
            views.enterCommentSent = false;
            views.adEventSent = false;
            views.finishCommentSent = false;
            views.pageLoaded = false;
            views.contentRequested = false;
            views.commentsShown = false;
            views.isWebType = false;
            views.appendDisplayParams = false;
            // Comments of the previous article disappear at once. bindContent then loads or reuses
            // data for the new one.
            views.commentAdapter.setCommentData((CommentData) null);
            views.commentAdapter.notifyDataSetChanged();
            views.item = item;
            Article article = null;
            long adId = 0L;
            if (item != null) {
                article = item.article;
                adId = item.adId;
            }
            // In single-item mode without an article yet, the intent's itemId stands in as the
            // group to load.
            long groupId = itemId;
            if (article != null) {
                views.nightOverlay.setVisibility(View.GONE);
                // The dark overlay covers web-type articles without transform params only, since
                // their pages can't be restyled by script.
                if (nightMode && article.articleType == 1 && !article.useTransformParams()) {
                    views.nightOverlay.setVisibility(View.VISIBLE);
                }
            }
            views.header.bindArticle(article);
            if (article != null) {
                groupId = article.groupId;
            }
            // Only article items (type 0), or a single item not loaded yet, get content bound.
            if (item == null || item.type == 0) {
                views.scrollView.scrollTo(0, 0);
                // When the intent asked to view comments for this group, the first bind opens the
                // comments once. autoShowCommentsDone keeps later binds from doing it again.
                if (article != null && article.groupId == viewCommentsGroupId && viewCommentsGroupId > 0L && !autoShowCommentsDone) {
                    autoShowCommentsDone = true;
                    views.commentsShown = true;
                    views.scrollView.setShowBottomViewOnFirstLayout(true);
                }
                // Marked unbound here. bindContent sets it again when stored content is rendered
                // directly.
                views.contentBound = false;
                bindContent(views, article, groupId, adId, true);
                applyPageNightMode(views, appData.isNightMode());
                updateScrollOver(views, article);
            }
        }
    }

    /**
     * Logs a show event for a valid ad and fires its tracking url when one is set.
     */
    private void onAdShown(DetailAd ad) {
        if (ad != null && ad.isValid()) {
            MobClickCombiner.onEvent(context, "detail_ad", "show", ad.id, 0L);
            if (!StringUtils.isEmpty(ad.trackUrl)) {
                MediaUtils.sendTrackUrl(ad.trackUrl, context);
            }
        }
    }

    /**
     * The report text travels through appData, not the intent. ReportActivity gets only the
     * groupId as item_id.
     */
    void startReport(Article article, String content) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("item_id", article.groupId);
        this.appData.setReportContent(content);
        startActivity(intent);
    }

    /**
     * Shows a text box limited by reportFilters, with a counter that starts at 140 and is updated
     * by ReportCountWatcher. Confirming passes the text, content, type and extra to
     * ReportConfirmClickListener.
     */
    void showReportInputDialog(String content, String type, String extra) {
        AlertDialog.Builder builder = this.appData.createDialogBuilder(this);
        View view = LayoutInflater.from(CompatUtils.getThemedContext(this, builder))
                .inflate(R.layout.report_input_dlg, null);
        EditText text = (EditText) view.findViewById(R.id.input);
        text.setFilters(reportFilters);
        TextView leftNumber = (TextView) view.findViewById(R.id.left_number);
        leftNumber.setText(String.valueOf(140));
        text.addTextChangedListener(new ReportCountWatcher(this, leftNumber));
        // Below Honeycomb the dialog background is dark, so the counter is drawn in colour -1,
        // which as ARGB is opaque white.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            leftNumber.setTextColor(-1);
        }
        builder.setView(view);
        builder.setNegativeButton(getString(R.string.ss_cancel), null);
        builder.setPositiveButton(getString(R.string.ss_confirm), new ReportConfirmClickListener(this, text, content, type, extra));
        Dialog dialog = builder.create();
        // The soft keyboard is requested when the dialog shows, not when it is built, because the
        // field must be attached first.
        dialog.setOnShowListener(new SoftInputShowListener(this, text));
        dialog.show();
    }

    /**
     * Empty urls are ignored. Others open in BrowserActivity with swipe-back and animation
     * enabled, and the caller decides whether the toolbar shows.
     */
    void openBrowser(String url, boolean showToolbar) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            intent.putExtra("show_toolbar", showToolbar);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Positions the comment list. After a notifyDataSetChanged, setSelection targets offset plus
     * the header count. Position 1 scrolls to the end of the friend section and 2 to the end of
     * the hot section. Position 3 goes to row 0, the action header, and 4 to row 1, the related
     * header. Any other value goes to the first comment row.
     */
    void scrollToComments(boolean showBottom, int position, boolean toRecent) {
        int offset = 0;
        if (!isActivityGone()) {
            DetailPageViews views = getPageViews();
            if (views != null) {
                int headerViewsCount = views.listView.getHeaderViewsCount();
                // Pages that can't scroll over are forced to 2 (toRecent) or 3.
                if (isScrollOverDisabled(getCurrentArticle())) {
                    if (toRecent) {
                        position = 2;
                    } else {
                        position = 3;
                    }
                }
                switch (position) {
                    case 1:
                        offset = views.commentAdapter.getFriendSectionEnd();
                        break;
                    case 2:
                        // With two headers and a hot section ending at adapter position 5, the
                        // selection becomes 5 + 2 = 7.
                        offset = views.commentAdapter.getHotSectionEnd();
                        break;
                    case 3:
                        headerViewsCount = 0;
                        break;
                    case 4:
                        headerViewsCount = 1;
                        break;
                    default:
                        break;
                }
                // setSelection can throw while the list is being laid out. Failure only skips the
                // jump.
                try {
                    views.commentAdapter.notifyDataSetChanged();
                    views.listView.setSelection(offset + headerViewsCount);
                } catch (Exception e1) {}
                // showBottom brings the list into view. Otherwise the comments are revealed only
                // if the scroll view already sits at its bottom.
                if (showBottom) {
                    views.scrollView.showBottom();
                } else {
                    showCommentsIfBottom();
                }
            }
        }
    }

    static void access$3100(DetailActivity activity, Article article) {
        activity.reportGarbage(article);
    }

    /**
     * Shares the current article as a web page. Scene 0 sends app name and title and clears any
     * pending share. Other scenes use the title twice and store the article, ad id and transaction
     * as the pending share. A missing or failed registration only shows a toast.
     */
    private void shareToWeixin(int scene) {
        int hasThumb = 0;
        if (!initWeixin()) {
            UIUtils.displayToast(this, R.string.toast_weixin_not_install);
        } else {
            ArticleItem item = getCurrentItem();
            long adId = 0L;
            Article article;
            if (item != null) {
                article = item.article;
                adId = item.adId;
            } else {
                article = null;
            }
            if (article != null) {
                onEvent("more_weixin");
                // Scene 0 and other scenes ask the article for differently keyed share urls.
                String shareUrl = scene == 0 ? article.getShareUrl("weixin") : article.getShareUrl("weixin_moments");
                String title = article.title;
                WXWebpageObject object = new WXWebpageObject();
                object.webpageUrl = shareUrl;
                WXMediaMessage message = new WXMediaMessage();
                String imageUrl;
                // The thumbnail source is chosen in order: middle image, then the first list
                // image, then the large image, which is used only when both before are empty.
                if (article.middleImage != null && !StringUtils.isEmpty(article.middleImage.url)) {
                    imageUrl = article.middleImage.url;
                } else {
                    imageUrl = null;
                }
                if (StringUtils.isEmpty(imageUrl) && article.imageList != null && article.imageList.size() > 0) {
                    imageUrl = article.imageList.get(0).url;
                }
                // The md5 of the chosen url is the key under which ShareAction stores the cached
                // file. A thumbnail is produced only when that file was downloaded earlier.
                String imageKey = DigestUtils.md5Hex(StringUtils.isEmpty(imageUrl) && article.largeImage != null ? article.largeImage.url : imageUrl);
                if (imageKey != null) {
                    String path = new ShareAction(this).getImagePath(imageKey);
                    try {
                        // Decoded to about 150 by 150 pixels and compressed as JPEG at quality 85,
                        // keeping the thumbnail bytes small.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(path, 150, 150);
                        if (bitmap != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                            byte[] bytes = stream.toByteArray();
                            if (bytes != null) {
                                message.thumbData = bytes;
                                hasThumb = 1;
                            } else {
                                hasThumb = 0;
                            }
                            stream.close();
                            bitmap.recycle();
                        } else {
                            hasThumb = 0;
                        }
                    } catch (Throwable e1) {
                        // Any decode or IO failure leaves hasThumb at 0, so the app icon below
                        // becomes the thumbnail.
                        Logger.w("Detail Activity", "get thumbData for weixin exception: " + e1);
                    }
                }
                // The fallback uses the launcher icon, when it is a bitmap drawable, encoded as
                // PNG at quality 100.
                if (hasThumb == 0) {
                    Drawable icon = getResources().getDrawable(R.drawable.icon);
                    if (icon instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        try {
                            stream.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        message.thumbData = bytes;
                    }
                }
                message.mediaObject = object;
                // The current time in milliseconds serves as the request's transaction id. The
                // same string is saved as the pending item's key.
                String transaction = String.valueOf(System.currentTimeMillis());
                if (scene == 0) {
                    message.title = getString(R.string.app_name);
                    message.description = title;
                    this.appData.setPendingWxShare((CachedItem) null);
                } else {
                    message.title = title;
                    message.description = title;
                    CachedItem cachedItem = new CachedItem();
                    cachedItem.source = article;
                    cachedItem.timestamp = adId;
                    cachedItem.key = transaction;
                    this.appData.setPendingWxShare(cachedItem);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = transaction;
                req.scene = scene;
                req.message = message;
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * Counts the ad as seen once the top of its view lies within 0..screenHeight. On a 1920-pixel
     * screen y = 900 counts, while y = -10 (scrolled above) and y = 2000 (below) don't.
     * adEventSent limits it to one pair of events per bound page.
     */
    void checkAdImpression(DetailPageViews views) {
        if (views != null && !views.adEventSent && views.header != null && views.header.ad != null && views.header.isAdReady()) {
            int[] location = new int[2];
            views.header.adView.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] <= screenHeight) {
                onEvent(views.header.ad.showLabel);
                onEvent(views.header.ad.impressionLabel);
                views.adEventSent = true;
            }
        }
    }

    static boolean access$3300(DetailActivity activity, Article article) {
        return activity.isScrollOverDisabled(article);
    }

    /**
     * Type 1 pages the hot section and type 2 the recent section. Other values do nothing.
     */
    void loadMoreComments(int type) {
        switch (type) {
            case 1:
                loadMoreHotComments();
                break;
            case 2:
                loadMoreRecentComments();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancellable progress dialog and sends the report in ReportGarbageThread. The
     * next message handleMsg receives dismisses the dialog.
     */
    void reportGarbage(Article article) {
        ProgressDialog dialog = MediaUtils.createProgressDialog(this, appData.isNightMode());
        dialog.setMessage(getString(R.string.info_is_committing_report));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progressDialogRef = new WeakReference<>(dialog);
        int reportType = appData.getSpamReportType();
        new ReportGarbageThread(this, handler, reportType, null, article.groupId, null).send();
    }

    /**
     * Argument 0 uses the feed text (from parseIntent) and 1 the detail text (from
     * onViewComments). Other values show nothing.
     */
    private void showInteractiveCommentHint(int from) {
        int messageRes = 0;
        switch (from) {
            case 0:
                messageRes = R.string.hint_interactive_feed_comment;
                break;
            case 1:
                messageRes = R.string.hint_interactive_detail_comment;
                break;
            default:
                break;
        }
        if (messageRes != 0) {
            AlertDialog.Builder builder = appData.createDialogBuilder(this);
            builder.setTitle(R.string.tip);
            builder.setMessage(messageRes);
            builder.setNegativeButton(R.string.disable, new DismissOnClickListener(this));
            builder.setPositiveButton(R.string.enable, new ClearHistoryClickListener(this));
            builder.setCancelable(true);
            builder.show();
        }
    }

    /**
     * For web pages with content reports enabled, the visible page text is fetched first, waiting
     * at most 5000 ms. DialogDismissCallback gets the dialog and the article. Other pages report
     * at once without content.
     */
    void reportArticle(Article article) {
        DetailPageViews views = getPageViews();
        if (isReportWithContent() && views != null && views.isWebType) {
            Dialog dialog = MediaUtils.createProgressDialog(this, appData.isNightMode());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            WeakReference reference = new WeakReference<>(dialog);
            requestWebContent(views, new DialogDismissCallback(this, reference, article), 5000L);
        } else {
            startReport(article, (String) null);
        }
    }

    /**
     * groupType 2 marks articles whose pages can't be dragged past their end. scrollToComments and
     * updateScrollOver depend on this.
     */
    private boolean isScrollOverDisabled(Article article) {
        return article != null && article.groupType == 2;
    }

    /**
     * Shares the current article to QQ or Qzone. A local thumbnail is attached only when the thumb
     * flag is positive, storage is mounted, and either the large image or one of the list images
     * is cached.
     */
    private void shareToQQ(boolean toQzone) {
        if (!QQShareHelper.isQQInstalled(this)) {
            UIUtils.displayToast(this, R.string.toast_qq_not_install);
        } else {
            ArticleItem item = getCurrentItem();
            Article article = null;
            long adId = 0L;
            if (item != null) {
                article = item.article;
                adId = item.adId;
            }
            if (article != null) {
                if (toQzone) {
                    onEvent("more_qzone");
                } else {
                    onEvent("more_qq");
                }
                String shareUrl = article.getShareUrl("mobile_qq");
                String appName = getString(R.string.app_name);
                String title = article.title;
                String appLabel = getString(R.string.app_name);
                String appSuffix = appLabel + QQShareHelper.getShareSuffix();
                String imageUrl = null;
                String imagePath;
                try {
                    ShareAction helper = new ShareAction(this);
                    int thumbFlag = this.appData.getQQShareThumbFlag();
                    ImageInfo image;
                    if (thumbFlag <= 0) {
                        imageUrl = null;
                        image = null;
                    } else if (!Environment.getExternalStorageState().equals("mounted")) {
                        imageUrl = null;
                        image = null;
                    } else {
                        imageUrl = getCachedImageUrl(helper, article.largeImage);
                        if (imageUrl != null) {
                            image = article.largeImage;
                        } else if (article.imageList != null) {
                            Iterator iterator = article.imageList.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    image = null;
                                    break;
                                }
                                image = (ImageInfo) iterator.next();
                                imageUrl = getCachedImageUrl(helper, image);
                            } while (imageUrl == null);
                        } else {
                            image = null;
                        }
                    }
                    // The path is looked up only when both a url and its image were found. Any
                    // exception clears it.
                    imagePath = imageUrl != null && image != null ? helper.getImagePath(image.urlKey) : null;
                } catch (Exception e1) {
                    imagePath = null;
                }
                // Url and path are sent as a pair, so a missing path also drops the url.
                if (imagePath == null) {
                    imageUrl = null;
                }
                // Action 17 is sent for Qzone and 15 for QQ, before the share screen opens.
                int action = toQzone ? 17 : 15;
                itemActionManager.sendItemAction(action, article, adId, null, false, 2);
                if (toQzone) {
                    QQShareHelper.shareToQzone(this, shareUrl, appName, title, imageUrl, imagePath, appLabel, appSuffix);
                } else {
                    QQShareHelper.shareToQQ(this, shareUrl, appName, title, imageUrl, imagePath, appLabel, appSuffix);
                }
            }
        }
    }

    /**
     * Logs the menu event and opens a new comment with no prefilled text and no reply target.
     */
    protected void onWriteCommentMenu() {
        Article article = getCurrentArticle();
        if (article != null) {
            MobClickCombiner.onEvent(this, "xiangping", "write_comment");
            writeComment(article, null, 0L);
        }
    }

    /**
     * Reveals the loaded comments the first time the scroll view reaches its bottom. Later calls
     * stop at commentsShown, and an adapter that already has data is left as is.
     */
    void showCommentsIfBottom() {
        if (!isActivityGone()) {
            DetailPageViews views = getPageViews();
            if (views != null && views.scrollView.getVisibility() == View.VISIBLE && views.scrollView.isBottomShown() && !views.commentsShown) {
                views.commentsShown = true;
                if (views.commentAdapter.isCommentListEmpty() && views.commentData != null) {
                    showCommentData(views, views.commentData);
                }
            }
        }
    }

    /**
     * Matches by identity with the current item's article, so an entity from another item always
     * yields ad id 0.
     */
    protected long getAdIdForItem(ItemEntity entity) {
        ArticleItem item = getCurrentItem();
        return item != null && item.article == entity ? item.adId : 0L;
    }

    /**
     * Only the page's own WebView maps to its item. Any other WebView gets null.
     */
    protected ArticleItem getItemForWebView(WebView view) {
        return pageViews != null && pageViews.webView == view ? pageViews.item : null;
    }

    /**
     * Uses the database copy unless it is missing, or not deleted yet with empty content. Only
     * then does it query the network. Any failure logs and returns null.
     */
    Article loadArticleDetail(long groupId, boolean force) {
        Article article = dbHelper.getFullArticle(groupId);
        if (article == null || !article.deleted && StringUtils.isEmpty(article.content)) {
            try {
                article = ArticleQueryHelper.getArticleDetail(dbHelper, groupId, force, null, fromNotification);
            } catch (Throwable e1) {
                Logger.w("DetailActivity", "get article detail exception: " + e1);
                article = null;
            }
        }
        return article;
    }

    /**
     * Any failure returns null, which onArticleInfoLoaded treats as a failed load.
     */
    ArticleInfo loadArticleInfo(long groupId, Article article, boolean fromPush) {
        ArticleInfo info = null;
        try {
            info = ArticleQueryHelper.getArticleInfo(groupId, 0, fromPush);
        } catch (Throwable e1) {}
        return info;
    }

    /**
     * A non-empty detailSource wins. Otherwise list type 1 gives click_headline for __all__ and
     * click_ plus the category, type 3 click_search and type 4 click_pgc_list. For example,
     * category sports gives click_sports. Anything else stays null.
     */
    String getEventLabel(long groupId) {
        String label = detailSource;
        if (StringUtils.isEmpty(label)) {
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    label = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    label = "click_" + category;
                }
            } else if (listType == 3) {
                label = "click_search";
            } else if (listType == 4) {
                label = "click_pgc_list";
            }
        }
        return label;
    }

    /**
     * Cancels a pending hide (message 14) first, so a late hide from an earlier load can't remove
     * the bar while a new load runs. The refresh button shows the cancel icon while loading.
     */
    void showLoadProgress(int progress) {
        htmlProgressBar.setProgress(progress);
        loadProgressDrawable.setLevel(progress * 100);
        handler.removeMessages(14);
        if (htmlProgressBar.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            htmlProgressBar.startAnimation(animation);
            htmlProgressBar.setVisibility(View.VISIBLE);
        }
        if (appData.isNightMode()) {
            addressRefreshBtn.setImageResource(R.drawable.titlebar_refresh_detail_cancel_night);
        } else {
            addressRefreshBtn.setImageResource(R.drawable.titlebar_refresh_detail_cancel);
        }
        isLoading = true;
    }

    /**
     * The popup is created on first use. Nothing shows until rootView exists.
     */
    @Override
    public void showToast(int iconRes, int textRes) {
        if (toastPopup == null) {
            toastPopup = new ToastPopup(this);
        }
        View anchor = rootView;
        if (anchor != null) {
            toastPopup.show(anchor, iconRes, textRes);
        }
    }

    /**
     * Dispatches the share dialog's action codes. 0 uses the platform share helper, 1 and 2 share
     * to the two scenes, 3 and 5 to QQ and Qzone, 4 and 6..8 to RepostActivity. 9, 10 and 13 are
     * text shares, 14 shares the content, 15 reports, 16 toggles night mode and 17 favours.
     */
    @Override
    public void onActionClick(int action, View view) {
        boolean enable = true;
        ArticleItem item = getCurrentItem();
        Article article;
        if (item != null) {
            article = item.article;
        } else {
            article = null;
        }
        long adId;
        if (item != null) {
            adId = item.adId;
        } else {
            adId = 0L;
        }
        switch (action) {
            case 0:
                if (shareHelper != null && article != null) {
                    shareHelper.shareItem(article, adId);
                }
                break;
            case 1:
                shareToWeixin(0);
                break;
            case 2:
                shareToWeixin(1);
                break;
            case 3:
                shareToQQ(false);
                break;
            case 4:
            case 6:
            case 7:
            case 8:
                if (article != null) {
                    RepostActivity.repostWithDetails(this, action, article, adId);
                }
                break;
            case 5:
                shareToQQ(true);
                break;
            case 9:
                if (article != null) {
                    MediaUtils.shareText(this,
                            String.format(getString(R.string.info_share_from_message), article.title, article.shareUrl));
                }
                break;
            case 10:
                if (article != null) {
                    String shareUrl = article.getShareUrl("android_share");
                    String text = String.format(getString(R.string.system_share_fmt), article.title, shareUrl,
                            getString(R.string.app_download_link));
                    MediaUtils.shareWithSubject(this, String.format(getString(R.string.share_subject_fmt), article.title), text,
                            null);
                }
                break;
            case 13:
                shareBySystem();
                break;
            case 14:
                loadShareContent();
                break;
            case 15:
                showReportDialog();
                break;
            case 16:
                {
                    boolean isNight = this.appData.isNightMode();
                    if (isNight) {
                        onEvent("more_night_off");
                    } else {
                        onEvent("more_night_on");
                    }
                    // Equal to !isNight, so the night setting is inverted and then applied at
                    // once.
                    this.appData.setNightMode(isNight ? false : enable);
                    applyNightMode();
                    break;
                }
            case 17:
                toggleFavorite(view);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the page script that image index finished loading. With index 3, success and not
     * origin, it runs javascript:image_load_cb(3, true, false). Calls for another group, or before
     * local content was requested, are dropped.
     */
    @Override
    public void onRemoteImageLoaded(long groupId, int index, boolean success, boolean isOrigin) {
        if (!isActivityGone() && groupId > 0L && index >= 0) {
            if (Logger.debug()) {
                Logger.v("DetailActivity",
                        "onRemoteImageLoaded " + groupId + " " + index + " " + success + " " + isOrigin);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:image_load_cb(");
            builder.append(index);
            builder.append(", ").append(success ? "true" : "false");
            builder.append(", ").append(isOrigin ? "true" : "false");
            String script = builder.append(")").toString();
            DetailPageViews views = this.pageViews;
            if (views != null && views.item != null && views.item.article != null && views.item.article.groupId == groupId && views.contentRequested) {
                views.webView.loadUrl(script);
            }
        }
    }

    protected void logGoDetail(long groupId, long adId) {
        onGroupEvent("go_detail", groupId, adId);
    }

    /**
     * Binds only while the activity is alive, because a late load can land after finish.
     */
    void onDetailLoaded(long groupId, Article article, Article detail) {
        if (!isActivityGone()) {
            bindDetail(article, detail);
        }
    }

    /**
     * Shares the article as html mail, but only when the loading dialog opened by loadShareContent
     * still shows and the content belongs to the current article. Content loads started by
     * bindContent pass through here with no dialog and do nothing.
     */
    void onShareContentLoaded(long groupId, String content) {
        Article article = getCurrentArticle();
        if (article != null && article.groupId == groupId) {
            Dialog dialog = null;
            if (loadingDialogRef != null) {
                dialog = (Dialog) loadingDialogRef.get();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                if (StringUtils.isEmpty(content)) {
                    UIUtils.displayToast(this, R.string.toast_article_content_not_loaded);
                } else {
                    MobClickCombiner.onEvent(this, "xiangping", "system_share_content");
                    String html;
                    try {
                        // Removes the toggle_img block that holds the image switch link.
                        content = content.replaceFirst("\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*",
                                "");
                        // Appends a line break and a dashed divider after the time span, using $0
                        // to keep the matched span.
                        content = content.replaceFirst("<span\\s+class=\"time\"\\s*>[^<>]+</span>",
                                new StringBuilder().append("$0 <br/>").append("-----------------------------")
                                .append("<br/>").toString());
                        // Turns the title div into bold text followed by a break.
                        content = content.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");
                        // Replaces each large-image anchor with an img tag of its origin url,
                        // followed by the url as plain text.
                        content = content.replaceAll("<a\\s+class=\"image\"\\s+href=\"bytedance://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>",
                                "<img src=\"$1\" /> $1 ");
                        // Drops the source-link div. The source link is added below when shareUrl
                        // is set.
                        content = content.replaceFirst("<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>",
                                " ");
                        // Strips style blocks. If any replacement throws, the raw content is
                        // shared instead.
                        html = content.replaceAll("<style>[^<>]+</style>", " ");
                    } catch (Exception e1) {
                        html = content;
                        Logger.w("DetailActivity", "convert content exception: " + e1);
                    }
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String downloadLink = getString(R.string.app_download_content_link);
                    String appName = getString(R.string.app_name);
                    StringBuilder builder = new StringBuilder();
                    builder.append("<p>(").append(getString(R.string.html_share_text));
                    builder.append(" <a href=\"").append(downloadLink).append("\">");
                    builder.append(appName).append("</a> ");
                    builder.append(downloadLink).append(")</p>");
                    builder.append(html);
                    if (!StringUtils.isEmpty(article.shareUrl)) {
                        builder.append("<br/><a href=\"").append(article.shareUrl).append("\">");
                        builder.append(getString(R.string.html_share_view_src)).append("</a> ").append(article.shareUrl);
                        String commentText = String.format(getString(R.string.html_share_view_comment), Integer.valueOf(article.commentCount));
                        builder.append("<br/><a href=\"").append(article.shareUrl).append("\">");
                        builder.append(commentText).append("</a> ").append(article.shareUrl);
                    }
                    builder.append(new StringBuilder().append("<p> </p>").append("-----------------------------")
                            .append("<br/>").toString());
                    builder.append(getString(R.string.html_share_slogan));
                    builder.append("<p>").append(getString(R.string.html_share_desc)).append("</p>");
                    builder.append("<p>").append(getString(R.string.html_share_download));
                    builder.append(" <a href=\"").append(downloadLink).append("\">").append(appName).append("</a> ");
                    builder.append(downloadLink).append("</p>");
                    // Html.fromHtml turns the built markup into styled text, so mail apps receive
                    // formatting rather than tags.
                    intent.putExtra("android.intent.extra.TEXT", Html.fromHtml(builder.toString()));
                    intent.putExtra("android.intent.extra.SUBJECT",
                            String.format(getString(R.string.share_subject_fmt), article.title));
                    intent.setType("message/rfc822");
                    Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.action_html_share));
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser can fail when no app handles message/rfc822. The failure is
                    // ignored.
                    try {
                        startActivity(chooser);
                    } catch (Exception e1) {}
                }
            }
        }
    }

    /**
     * Runs only while the activity is active. Message 14 hides progress, 15 loads the alt url, 16
     * resolves a delayed redirect and 100 hides the dislike notice. 1003 and 1004 deliver comment
     * results, and 1034/1035 and 10001/10002 show report toasts.
     */
    @Override
    public void handleMsg(Message message) {
        boolean success = true;
        if (isActive()) {
            switch (message.what) {
                case 14:
                    hideLoadProgress();
                    break;
                case 15:
                    try {
                        // The object is expected to be a Pair of groupId and url. A wrong type or
                        // a null part is caught and ignored.
                        Pair groupAndUrl = (Pair) message.obj;
                        long groupId = (Long) groupAndUrl.first;
                        String url = (String) groupAndUrl.second;
                        if (groupId > 0L && url != null) {
                            loadAltUrlIfStill(groupId, url);
                        }
                        break;
                    } catch (Exception e1) {
                        break;
                    }
                case 16:
                    if (message.obj instanceof DetailPageViews) {
                        loadPendingUrl((DetailPageViews) message.obj, true, 0);
                    }
                    break;
                case 100:
                    if (notifyView != null) {
                        notifyView.setVisibility(View.GONE);
                    }
                    break;
                // Falls through to 1003 with success false, so both outcomes reach
                // onCommentLoaded.
                case 1004:
                    success = false;
                case 1003:
                    if (message.obj instanceof CommentQuery) {
                        onCommentLoaded((CommentQuery) message.obj, success);
                    }
                    break;
                case 1034:
                    showToast(R.drawable.ic_toast_post_ok, R.string.toast_report_ok);
                    break;
                case 1035:
                    showToast(R.drawable.ic_toast_post_fail, R.string.toast_report_fail);
                    break;
                case 10001:
                    showToast(R.drawable.ic_toast_post_ok, R.string.toast_report_ok);
                    break;
                case 10002:
                    showToast(R.drawable.ic_toast_post_fail, R.string.toast_report_fail);
                    break;
                default:
                    break;
            }
            // Any handled message closes the dialog opened by reportGarbage, so a comment result
            // arriving first would also close it.
            if (progressDialogRef != null) {
                ProgressDialog dialog = (ProgressDialog) progressDialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    // Favours (or unfavours) the current article unless it already is.
    void setFavorite(boolean favorite) {
        // Goes through toggleFavorite with favorBtn, so counts, toast and server action match a
        // tap on the button.
        Article article = getCurrentArticle();
        if (article != null && article.userRepin != favorite) {
            toggleFavorite(favorBtn);
        }
    }

    /**
     * Flips userRepin on the current, non-deleted article, adjusts repinCount (never below 0) and
     * refreshes the toolbar before sending. A repin goes to the bound platforms when repin sync is
     * on and some are bound. Otherwise it sends the plain action and lets the share helper share
     * it.
     */
    void toggleFavorite(View view) {
        ArticleItem item = getCurrentItem();
        Article article = null;
        if (item != null) {
            article = item.article;
        }
        if (article != null && !article.deleted) {
            long adId = item.adId;
            onEvent("favorite_button", article.groupId);
            article.userRepin = !article.userRepin;
            updateToolbar(article, view);
            int action;
            if (article.userRepin) {
                showToast(R.drawable.ic_toast_fav, R.string.toast_favor);
                article.repinCount++;
                action = 4;
            } else {
                showToast(R.drawable.ic_toast_unfav, R.string.toast_unfavor);
                article.repinCount--;
                // Protects against counts that started at 0, for example from a stale copy, where
                // the decrement would go negative.
                if (article.repinCount < 0) {
                    article.repinCount = 0;
                }
                action = 5;
            }
            appData.setLastRepinTime(System.currentTimeMillis());
            List platforms = userSession.getBoundPlatforms();
            if (article.userRepin) {
                if (appData.isRepinSyncEnabled() && !platforms.isEmpty()) {
                    itemActionManager.sendItemAction(action, article, adId, platforms);
                } else {
                    itemActionManager.sendItemAction(action, article, adId);
                    shareHelper.shareRepin(article, adId);
                }
            } else {
                itemActionManager.sendItemAction(action, article, adId);
            }
        }
    }

    /**
     * Works only below Honeycomb and when the setting allows it. While one view is shown, a second
     * is refused by telling its callback it was hidden.
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && customViewEnabled) {
            if (this.customView != null) {
                callback.onCustomViewHidden();
            } else {
                customViewCallback = callback;
                customViewLayout.addView(view);
                this.customView = view;
                customViewLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the page's own WebView updates the bar. 100 schedules a delayed hide, and any lower
     * value shows the bar.
     */
    void onWebProgressChanged(WebView view, int progress) {
        if (!isActivityGone()) {
            DetailPageViews views = getPageViews();
            if (views != null && views.webView == view) {
                if (progress >= 100) {
                    scheduleHideProgress();
                } else {
                    showLoadProgress(progress);
                }
            }
        }
    }

    /**
     * Called when the local html page finishes. The token from the base url must equal
     * views.contentToken, so a finish from an earlier loadContentHtml call is ignored. Then the
     * page is marked loaded, the info is embedded or fetched, and comments are loaded.
     */
    void onContentPageLoaded(WebView view, long groupId, int token) {
        if (!isActivityGone()) {
            DetailPageViews views = getPageViewsForWebView(view);
            if (views != null && views.item != null) {
                Article current = getCurrentArticle();
                Article article = views.item.article;
                if (article != null && article.groupId == groupId && views.contentToken == token) {
                    views.pageLoaded = true;
                    if (article == current) {
                        markRead(article);
                        // A new visit starts only when the group changes. The previous group's
                        // time is logged first.
                        if (stayGroupId != groupId) {
                            logStayTime();
                            stayStartTime = System.currentTimeMillis();
                            stayGroupId = groupId;
                            stayAdId = views.item.adId;
                        }
                    }
                    ArticleInfo info = (ArticleInfo) infoCache.get(groupId);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Cached info younger than ten minutes is inserted into the page at once.
                    // Older or missing info is fetched again.
                    if (info != null && currentTimeMillis - info.fetchTime < 600000L) {
                        embedContextInfo(views, info);
                    } else {
                        loadArticleInfoIfNeeded(article);
                    }
                    loadCommentsIfNeeded(article, views);
                }
            }
        }
    }

    // Handles the bytedance:// links raised by the article page script.
    void handleBytedanceUrl(WebView view, String url) {
        int keywordIndex = 0;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e1) {}
        if (uri != null) {
            String host = uri.getHost();
            ArticleItem item = getItemForWebView(view);
            Article article;
            long adId;
            if (item != null) {
                article = item.article;
                adId = item.adId;
            } else {
                adId = 0L;
                article = null;
            }
            if ("large_image".equals(host)) {
                String imageUrl = uri.getQueryParameter("url");
                String indexParam = uri.getQueryParameter("index");
                // A missing or non-numeric index opens the gallery at 0.
                int index = 0;
                try {
                    index = Integer.parseInt(indexParam);
                } catch (NumberFormatException e1) {}
                showLargeImage(imageUrl, index);
            } else if ("origin_image".equals(host)) {
                onEvent("enlarger_image");
            } else if ("show_image".equals(host)) {
                onEvent("show_one_image");
            } else if ("video".equals(host)) {
                MediaPlayerActivity.start(this, uri.getQueryParameter("play_url"), uri.getQueryParameter("json"));
            } else if ("contentchanged".equals(host)) {
                // Sizes are read for debug logging only.
                int height = view.getHeight();
                int contentHeight = view.getContentHeight();
                if (Logger.debug()) {
                    Logger.d("DetailActivity",
                            "content changed " + url + " " + height + " " + contentHeight);
                }
            } else if ("toggle_image".equals(host)) {
                // On the fifth toggle (count 4) a one-time dialog appears and the count becomes 5,
                // so it never shows again. Below 4 the count just rises.
                int toggleCount = this.appData.getToggleImageCount();
                if (toggleCount == 4) {
                    toggleCount++;
                    this.appData.setToggleImageCount(toggleCount);
                    AlertDialog.Builder builder = this.appData.createDialogBuilder(this);
                    builder.setTitle(R.string.ss_hint);
                    builder.setMessage(R.string.detail_show_large_image_dlg);
                    builder.setPositiveButton(getString(R.string.ss_confirm), new ConfirmClickListener(this));
                    builder.setNegativeButton(getString(R.string.ss_cancel), null);
                    builder.show();
                } else if (toggleCount < 4) {
                    toggleCount++;
                    this.appData.setToggleImageCount(toggleCount);
                }
                onEvent("show_image");
            } else if ("finish_content".equals(host)) {
                onEvent("finish_content");
                if (article != null) {
                    onGroupEvent("finish_content", article.groupId, adId);
                }
            } else if ("finish_comment".equals(host)) {
                if (article != null) {
                    onGroupEvent("finish_comment", article.groupId, adId);
                }
            } else if ("read_content".equals(host)) {
                if (article != null) {
                    onGroupEvent("read_content", article.groupId, adId);
                }
            } else if ("user_profile".equals(host)) {
                try {
                    // A missing or non-numeric user_id throws and is logged. Ids of 0 or less do
                    // nothing.
                    long userId = Long.parseLong(uri.getQueryParameter("user_id"));
                    if (userId > 0L) {
                        String action = uri.getQueryParameter("action");
                        if ("digg".equals(action)) {
                            onEvent("click_digg_users");
                        } else if ("bury".equals(action)) {
                            onEvent("click_bury_users");
                        } else if ("repin".equals(action)) {
                            onEvent("click_favorite_users");
                        }
                        Intent intent = this.appData.getProfileIntent(this, userId, "", "", 0);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                } catch (Exception e1) {
                    Logger.w("DetailActivity", "url user_profile exception: " + url + " " + e1);
                }
            } else if ("click_source".equals(host)) {
                onEvent("click_source");
            } else if ("keywords".equals(host)) {
                try {
                    String keyword = uri.getQueryParameter("keyword");
                    try {
                        // A bad or negative index keeps 0, giving the event click_keyword_0.
                        int index = Integer.parseInt(uri.getQueryParameter("index"));
                        if (index >= 0) {
                            keywordIndex = index;
                        }
                    } catch (Exception e1) {}
                    if (!StringUtils.isEmpty(keyword)) {
                        onEvent("click_keyword_" + keywordIndex);
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("keyword", keyword);
                        intent.putExtra("from", "content");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e1) {
                    Logger.w("DetailActivity", "url search excepton: " + url + " " + e1);
                }
            } else if ("media_account".equals(host)) {
                try {
                    Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                    onEvent("click_pgc_profile");
                    PgcActivity.open(context, mediaId.longValue(), false);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e1) {
                    Logger.w("DetailActivity", "url pgc's media_account excepton: " + url + " " + e1);
                }
            } else if ("check_empty_content".equals(host)) {
                try {
                    DetailPageViews views = getPageViewsForWebView(view);
                    // Passes the page's flag to loadPendingUrl. A flag of 1 loads the pending
                    // redirect in place, and other values open it in the browser.
                    int flag = Integer.parseInt(uri.getQueryParameter("flag"));
                    if (views != null) {
                        loadPendingUrl(views, false, flag);
                    }
                } catch (Exception e1) {
                    Logger.w("DetailActivity", "check_empty_content exception: " + url + " " + e1);
                }
            } else if ("open_origin_url".equals(host)) {
                try {
                    String originUrl = uri.getQueryParameter("url");
                    // Only http(s) urls are opened, as source links, which lets the configured url
                    // handlers try them first.
                    if (originUrl != null
                            && (originUrl.startsWith("http://") || originUrl.startsWith("https://"))) {
                        openUrl(view, originUrl, true);
                    }
                } catch (Exception e1) {
                    Logger.w("DetailActivity", "open_origin_url exception: " + url + " " + e1);
                }
            } else if ("article_impression".equals(host)) {
                try {
                    long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                    // Saves the impression under the key subject_ plus the host article's groupId.
                    // For host 123 and group 456 that is subject_123 to 456.
                    if (article != null && article.groupId > 0L && groupId > 0L) {
                        String key = "subject_" + article.groupId;
                        this.appData.saveSubjectImpression(key, groupId);
                    }
                } catch (Exception e1) {}
            }
        }
    }

    /**
     * For source links, every configured handler is tried and each one that accepts logs its own
     * event. The browser opens only when none accepted. Any failure is printed and swallowed.
     */
    void openUrl(WebView view, String url, boolean fromSource) {
        try {
            int handled = 0;
            if (Logger.debug()) {
                Logger.d("DetailActivity", view.getUrl() + " " + url);
            }
            int[] handlerIds = this.appData.getOpenUrlHandlerIds();
            if (fromSource && handlerIds != null && handlerIds.length > 0) {
                // The loop doesn't stop at the first match, so several handlers can act on one
                // url.
                for (int handlerId : handlerIds) {
                    OpenUrlHandler urlHandler = OpenUrlHandlerFactory.create(handlerId);
                    if (urlHandler != null && urlHandler.handle(context, url)) {
                        onEvent(urlHandler.getEventLabel());
                        handled = 1;
                    }
                }
            }
            if (handled == 0) {
                if (fromSource) {
                    onEvent("open_src_url");
                } else {
                    onEvent("open_url");
                }
                openBrowser(url, true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs on each scroll. It checks the ad impression, then logs enter_comment once the scroll
     * passes the combined height of the ad and main header views. For example, with an ad 200 px
     * high and a header 300 px high it logs at scrollY 501.
     */
    void onPageScrolled(DetailPageViews views) {
        if (views != null && views.header != null) {
            int scrollY = views.scrollView.getScrollY();
            int[] location = new int[2];
            views.header.mainView.getLocationOnScreen(location);
            checkAdImpression(views);
            if (!views.enterCommentSent) {
                ArticleItem item = views.item;
                Article article;
                if (item != null) {
                    article = item.article;
                } else {
                    article = null;
                }
                if (article != null && views.header.adView != null && views.header.mainView != null
                        && scrollY > views.header.adView.getHeight() + views.header.mainView.getHeight()) {
                    views.enterCommentSent = true;
                    onGroupEvent("enter_comment", article.groupId, item.adId);
                }
            }
        }
    }

    /**
     * Chooses how to show an article. A web url loads through loadWebUrl. Empty content shows the
     * loading view and asks contentLoader. Stored content renders through loadContentHtml. Deleted
     * articles render deletedHtml. Info and comments are then requested either way.
     */
    void bindContent(DetailPageViews views, Article article, long groupId, long adId, boolean updateStay) {
        String content;
        String webUrl;
        boolean appendParams;
        if (article != null) {
            content = article.content;
            groupId = article.groupId;
            // A deleted article never loads its url, so deletedHtml is shown even for web-type
            // items.
            if (article.deleted) {
                content = deletedHtml;
                webUrl = null;
                appendParams = false;
            } else if (article.articleType == 1) {
                webUrl = article.articleUrl;
                appendParams = article.useTransformParams();
            } else {
                appendParams = false;
                webUrl = null;
            }
        } else {
            appendParams = false;
            webUrl = null;
            content = null;
        }
        if (!StringUtils.isEmpty(webUrl)) {
            loadWebUrl(views, webUrl, appendParams);
        } else if (StringUtils.isEmpty(content)) {
            // The scroll view hides behind the loading view until the content arrives or retry is
            // offered.
            views.scrollView.setVisibility(View.GONE);
            views.altView.setVisibility(View.VISIBLE);
            views.retryView.setVisibility(View.GONE);
            views.loadingProgress.setVisibility(View.VISIBLE);
            contentLoader.loadData(Long.valueOf(groupId), article, null, null);
        } else {
            loadContentHtml(views, content);
            views.contentBound = true;
        }
        // A visit starts here only when content was requested. For a pending content load the
        // timer starts later, when the loaded content is bound.
        if (updateStay && views.contentRequested) {
            if (article != null) {
                markRead(article);
            }
            stayStartTime = System.currentTimeMillis();
            stayGroupId = groupId;
            stayAdId = adId;
        }
        views.header.bindArticle(article);
        loadArticleInfoIfNeeded(article);
        loadCommentsIfNeeded(article, views);
    }

    /**
     * Shows cached comment data for the page, or starts a first-page load when there is none. The
     * footer state follows the data: loading while recent loads, hidden with a hint when empty,
     * and a more button when more recent pages exist.
     */
    void bindComments(DetailPageViews views, Article article, CommentData data) {
        boolean enable = true;
        views.header.bindArticle(article);
        if (data != null) {
            views.commentData = data;
            if (data.loading[2]) {
                views.footer.showLoading();
            } else if (data.recentSection.comments.isEmpty() && data.hotSection.comments.isEmpty()) {
                views.footer.hide();
                // The no-comment hint appears only when neither the data nor the article bans
                // comments.
                int banned = !data.banComment && !article.banComment ? 0 : 1;
                views.header.showNoCommentHint(banned != 0 ? false : enable);
            } else if (data.recentSection.hasMore) {
                views.footer.showMore();
            } else {
                views.footer.hide();
            }
            views.commentAdapter.setCommentData(data);
            views.commentAdapter.notifyDataSetChanged();
        } else {
            views.commentData = null;
            if (article != null) {
                // Offline, the footer shows no-network and no request starts. A later bind or
                // retry loads again.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    CommentQuery query = new CommentQuery(0, article, -2, 0, 20, 0L, true);
                    commentLoader.loadData(Long.valueOf(article.groupId), query, null, null);
                    views.footer.showLoading();
                } else {
                    views.footer.showNoNetwork();
                }
            } else {
                views.footer.hide();
            }
            views.commentAdapter.setCommentData((CommentData) null);
            views.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds server-sent context to local content pages only, never to web pages. contextHtml is
     * placed unquoted as the insertDiv argument, so it must already be a valid script expression
     * such as a quoted string.
     */
    void embedContextInfo(DetailPageViews views, ArticleInfo info) {
        if (info != null && views != null && !views.isWebType) {
            String contextHtml = info.contextHtml;
            if (!StringUtils.isEmpty(contextHtml)) {
                String script = "javascript:insertDiv(" + contextHtml + ")";
                views.webView.loadUrl(script);
                if (Logger.debug()) {
                    Logger.v("DetailActivity", "embedContextInfo " + views.item.article.groupId);
                }
            }
            // The extra script runs separately, so a failure here doesn't undo the inserted
            // context.
            try {
                if (!StringUtils.isEmpty(info.script)) {
                    String script = "javascript:" + info.script;
                    views.webView.loadUrl(script);
                }
            } catch (Exception e1) {
                Logger.w("DetailActivity", "load info script exception: " + e1);
            }
        }
    }

    /**
     * Hides the footer and shows the hint when all three sections are empty. The hint is
     * suppressed when comments are banned. Otherwise the footer offers more only while the recent
     * section has more pages.
     */
    void showCommentData(DetailPageViews views, CommentData data) {
        boolean enable = true;
        if ((data.recentSection.comments.isEmpty() && data.hotSection.comments.isEmpty() && data.topSection.comments.isEmpty() ? 1 : 0) != 0) {
            views.footer.hide();
            views.header.showNoCommentHint(data.banComment ? false : enable);
        } else {
            views.footer.setMoreText(R.string.ss_load_more_comment);
            if (data.recentSection.hasMore) {
                views.footer.showMore();
            } else {
                views.footer.hide();
            }
        }
        views.commentAdapter.setCommentData(data);
        views.commentAdapter.notifyDataSetChanged();
    }

    // Wraps the article body into a local html page and loads it into the page's WebView.
    void loadContentHtml(DetailPageViews views, String content) {
        if (views.item != null) {
            contentLoadCount++;
            views.contentBound = true;
            views.pageLoaded = false;
            views.contentRequested = true;
            views.contentToken++;
            views.isWebType = false;
            views.appendDisplayParams = false;
            views.scrollView.setVisibility(View.VISIBLE);
            views.altView.setVisibility(View.GONE);
            Article article = views.item.article;
            if (article != null) {
                markRead(views.item.article);
                String baseUrl = "file:///android_asset/article/?item_id=" + article.groupId + "&token=" + views.contentToken;
                String localJsPath = this.appData.getLocalJsPath();
                String jsUrl;
                if (localJsPath == null) {
                    jsUrl = "android.js";
                } else {
                    jsUrl = "file://" + localJsPath;
                }
                StringBuilder builder = new StringBuilder();
                if (Logger.debug()) {
                    Logger.v("DetailActivity", "bindContent for " + article.groupId + " " + jsUrl);
                }
                int imageMode = this.appData.getImageLoadMode();
                // Image mode: with no network, images and avatars are off. On wifi or with mode 1,
                // origin images are used. Mode 2 off wifi turns images and avatars off. Any other
                // case uses thumbnails.
                NetworkType networkType = NetworkUtils.getNetworkType(context);
                String loadImage = "thumb";
                int showAvatar = 1;
                if (networkType == NetworkType.NONE) {
                    showAvatar = 0;
                    loadImage = "none";
                } else if (networkType != NetworkType.WIFI && imageMode != 1) {
                    if (imageMode == 2) {
                        loadImage = "none";
                        showAvatar = 0;
                    }
                } else {
                    loadImage = "origin";
                }
                int userDigg = 0;
                int userBury = 0;
                if (article.userDigg) {
                    userDigg = 1;
                }
                if (article.userBury) {
                    userBury = 1;
                }
                String fontSize = "m";
                if (fontSizePref == 1) {
                    fontSize = "s";
                } else if (fontSizePref == 2) {
                    fontSize = "l";
                } else if (fontSizePref == 3) {
                    fontSize = "xl";
                }
                builder.append("<html><head>");
                builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                if (this.appData.isNightMode()) {
                    builder.append("<meta name=\"night_mode\" content=\"1\" >\n");
                }
                int showVideo = 0;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showVideo = 1;
                }
                String urlPrefix = null;
                int providerVersion = this.appData.getAppInfo().getImageProviderVersion();
                if (providerVersion != 13 && providerVersion > 0) {
                    urlPrefix = "content://com.ss.android.article.base.ImageProvider" + providerVersion + "/";
                }
                int lazyLoadMode = this.appData.getLazyLoadMode();
                int closeLazyLoad = 0;
                // Lazy mode 2 closes lazy loading on 3G or wifi, and mode 1 only on wifi. Other
                // modes keep lazy loading.
                if (lazyLoadMode == 1 || lazyLoadMode == 2) {
                    if (lazyLoadMode == 2
                            && (networkType == NetworkType.MOBILE_3G || networkType == NetworkType.WIFI)) {
                        closeLazyLoad = 1;
                    }
                    if (lazyLoadMode == 1 && networkType == NetworkType.WIFI) {
                        closeLazyLoad = 1;
                    }
                }
                // The page script reads these meta tags to configure itself, so their names and
                // values must match what the script expects.
                builder.append("<meta name=\"show_avatar\" content=\"").append(showAvatar).append("\" >\n");
                builder.append("<meta name=\"show_video\" content=\"").append(showVideo).append("\" >\n");
                builder.append("<meta name=\"load_image\" content=\"").append(loadImage).append("\" >\n");
                builder.append("<meta name=\"digg_count\" content=\"").append(article.diggCount).append("\" >\n");
                builder.append("<meta name=\"bury_count\" content=\"").append(article.buryCount).append("\" >\n");
                builder.append("<meta name=\"user_digg\" content=\"").append(userDigg).append("\" >\n");
                builder.append("<meta name=\"user_bury\" content=\"").append(userBury).append("\" >\n");
                builder.append("<meta name=\"font_size\" content=\"").append(fontSize).append("\" >\n");
                builder.append("<meta name=\"group_id\" content=\"").append(article.groupId).append("\" >\n");
                builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                builder.append("android.css");
                builder.append("\" />\n");
                if (urlPrefix != null || closeLazyLoad != 0) {
                    builder.append("<script type=\"text/javascript\">\n");
                    if (urlPrefix != null) {
                        builder.append("  var url_prefix = \"" + urlPrefix + "\";\n");
                    }
                    if (closeLazyLoad != 0) {
                        builder.append("  var close_lazyload = true;\n");
                    }
                    builder.append("</script>\n");
                }
                // The script tag comes last, after the content, so the body exists when it runs.
                // The local js path, if set, replaces the bundled android.js.
                StringBuilder page = builder.append("</head><body>").append(content)
                        .append("<script type=\"text/javascript\" src=\"").append(jsUrl).append("\" ></script>")
                        .append("</body></html>");
                // File access and the TTAndroidObject interface are turned back on here, because
                // loadWebUrl turns both off for remote pages.
                views.webView.getSettings().setAllowFileAccess(true);
                views.webView.addJavascriptInterface(impressionHandler, "TTAndroidObject");
                views.webView.loadDataWithBaseURL(baseUrl, page.toString(), "text/html", "utf-8", null);
                int color = nightMode ? bgColorNight : bgColor;
                views.webView.setBackgroundColor(color);
            }
        }
    }

    /**
     * Loads a remote article url. It turns off file access and the TTAndroidObject interface, tags
     * the WebView with urlTagKey and clears the history tags. It also drops any delayed redirect
     * from an earlier page before loading.
     */
    void loadWebUrl(DetailPageViews views, String url, boolean appendParams) {
        int dayMode = 1;
        views.scrollView.setVisibility(View.VISIBLE);
        views.webView.setBackgroundColor(bgColor);
        views.altView.setVisibility(View.GONE);
        views.retryView.setVisibility(View.GONE);
        views.loadingProgress.setVisibility(View.GONE);
        views.webView.setTag(R.id.webview_url_key, urlTagKey);
        views.webView.setTag(R.id.webview_history_key, null);
        views.webView.setTag(R.id.webview_mul_history_key, null);
        views.webView.getSettings().setAllowFileAccess(false);
        views.webView.removeJavascriptInterface("TTAndroidObject");
        views.contentRequested = true;
        views.isWebType = true;
        views.appendDisplayParams = appendParams;
        views.skipPendingUrl = false;
        views.pendingUrl = null;
        handler.removeMessages(16, views);
        String finalUrl;
        if (views.appendDisplayParams) {
            String fontSize = "m";
            if (fontSizePref == 1) {
                fontSize = "s";
            } else if (fontSizePref == 2) {
                fontSize = "l";
            } else if (fontSizePref == 3) {
                fontSize = "xl";
            }
            int imageMode = this.appData.getImageLoadMode();
            NetworkType networkType = NetworkUtils.getNetworkType(context);
            // Images are off with no network, or off wifi when the image mode is 2.
            int showImage = networkType != NetworkType.NONE && (networkType == NetworkType.WIFI || imageMode != 2) ? 1
                    : 0;
            if (this.appData.isNightMode()) {
                dayMode = 0;
            }
            StringBuilder builder = new StringBuilder(url);
            // A '#' already past the first character means a fragment exists, so the params are
            // joined with & instead of starting a new fragment.
            if (url != null && url.indexOf(35) > 0) {
                builder.append("&");
            } else {
                builder.append("#");
            }
            builder.append("tt_font=").append(fontSize);
            builder.append("&tt_daymode=").append(dayMode);
            builder.append("&tt_image=").append(showImage);
            finalUrl = builder.append("&tt_from=app").toString();
        } else {
            finalUrl = url;
        }
        views.webView.loadUrl(finalUrl);
        if (views.item != null && views.item.article != null) {
            markRead(views.item.article);
            Article article = views.item.article;
            // The alt url is checked only for non-ad items that have one. A result comes back as
            // message 15 to loadAltUrlIfStill.
            if (!StringUtils.isEmpty(article.articleAltUrl) && views.item.adId <= 0L) {
                new UrlStatusCheckTask(article.groupId, finalUrl, userAgent, handler).execute(new Void[0]);
            }
        }
    }

    /**
     * Returns at once when the page already matches, so repeated calls don't redo the styling.
     */
    void applyPageNightMode(DetailPageViews views, boolean night) {
        if (views.nightMode != night) {
            views.nightMode = night;
            views.loadingImage.setImageResource(night ? R.drawable.detail_loading_night : R.drawable.detail_loading);
            views.infoShadow.setEnabled(!night);
            views.header.applyNightMode();
            views.header.nightMode = night;
            views.moreText.setTextColor(getResources().getColor(night ? R.color.list_footer_text_night : R.color.list_footer_text));
            views.moreText.setBackgroundResource(night ? R.color.ss_comment_triple_section_bg_night
                    : R.color.ss_comment_triple_section_bg);
            int commentLineColor;
            if (night) {
                commentLineColor = R.color.comment_line_night;
            } else {
                commentLineColor = R.color.comment_line;
            }
            views.verticalLine.setVisibility(View.GONE);
            if (views.footer.topLine != null) {
                views.footer.topLine.setBackgroundResource(commentLineColor);
            }
            if (views.footer.bottomLine != null) {
                views.footer.bottomLine.setBackgroundResource(commentLineColor);
            }
        }
    }

    /**
     * Resolves a redirect that shouldOverrideUrl held back on an ad page. From the 800 ms message
     * it opens in the browser. From the page's flag, 1 loads it in place and other values open the
     * browser. With no pending url, flag 1 sets skipPendingUrl so the next redirect loads without
     * delay.
     */
    void loadPendingUrl(DetailPageViews views, boolean fromMessage, int flag) {
        boolean enable = true;
        // Does nothing on pages tagged for multiple history or on non-web pages.
        if (views != null && views.webView.getTag(R.id.webview_mul_history_key) != Boolean.TRUE && views.isWebType) {
            if (fromMessage) {
                if (views.pendingUrl != null) {
                    if (Logger.debug()) {
                        Logger.d("DetailActivity", "load pending url from msg " + views.pendingUrl);
                    }
                    openUrlInBrowser(views.webView, views.pendingUrl);
                }
            } else {
                // The page answered in time, so the delayed message 16 is cancelled before acting.
                handler.removeMessages(16, views);
                if (views.pendingUrl != null) {
                    views.skipPendingUrl = false;
                    if (Logger.debug()) {
                        Logger.d("DetailActivity", "load pending url from flag " + views.pendingUrl);
                    }
                    if (flag == 1) {
                        views.webView.loadUrl(views.pendingUrl);
                    } else {
                        openUrlInBrowser(views.webView, views.pendingUrl);
                    }
                } else {
                    views.skipPendingUrl = flag != 1 ? false : enable;
                }
            }
            // Cleared on every path, so one redirect is never handled twice.
            views.pendingUrl = null;
        }
    }

    /**
     * Fetches info when the cache has none, or only an entry older than 600000 ms. Offline nothing
     * is requested, and the next call tries again.
     */
    void loadArticleInfoIfNeeded(Article article) {
        if (article != null) {
            ArticleInfo info = (ArticleInfo) infoCache.get(article.groupId);
            long currentTimeMillis = System.currentTimeMillis();
            if ((info != null && currentTimeMillis - info.fetchTime <= 600000L ? 0 : 1) != 0 && NetworkUtils.isNetworkAvailable(context)) {
                infoLoader.loadData(Long.valueOf(article.groupId), article, Boolean.valueOf(fromNotification), null);
            }
        }
    }

    /**
     * Updates the local flags and counts first, then sends action 1 for digg or 2 for bury. With
     * digg sync on and platforms bound it goes to them. Otherwise the plain action is sent and the
     * share helper shares it.
     */
    void sendDiggOrBury(Article article, long adId, boolean digg) {
        int action = 1;
        if (digg) {
            article.userDigg = true;
            article.diggCount++;
        } else {
            article.userBury = true;
            article.buryCount++;
            action = 2;
        }
        List platforms = userSession.getBoundPlatforms();
        if (appData.isDiggSyncEnabled() && !platforms.isEmpty()) {
            itemActionManager.sendItemAction(action, article, adId, platforms);
        } else {
            itemActionManager.sendItemAction(action, article, adId);
            shareHelper.shareDigg(article, adId);
        }
    }

    /**
     * Syncs the favourite state, comment badge, write button and title bar with the article. A
     * null article clears the badge and keeps the write button enabled.
     */
    void updateToolbar(Article article, View view) {
        boolean enable = true;
        boolean repin;
        int commentCount;
        if (article != null) {
            repin = article.userRepin;
            commentCount = article.commentCount;
            if (article.banComment || article.deleted) {
                enable = false;
            }
        } else {
            commentCount = 0;
            repin = false;
        }
        view.setSelected(repin);
        // INVISIBLE rather than GONE keeps the toolbar layout steady when the count drops to 0.
        if (commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(commentCount));
        } else {
            commentCountView.setVisibility(View.INVISIBLE);
        }
        writeCommentBtn.setEnabled(enable);
        if (article != null) {
            // The url is taken from displayUrl if set, else from url, else from articleUrl.
            // showAddressDialog reads it from the tag.
            String url = !TextUtils.isEmpty(article.displayUrl) ? article.displayUrl : !TextUtils.isEmpty(article.url) ? article.url : article.articleUrl;
            addressEdit.setTag(url);
            String displayTitle = !TextUtils.isEmpty(article.displayTitle) ? article.displayTitle : "";
            addressEdit.setText(displayTitle);
            infoTitle.setText(article.title);
        }
        // In smart bar mode the menu is rebuilt, so dislike titles follow the new state.
        if (USE_SMART_BAR) {
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Loads the first comment page when the cache has no entry younger than ten minutes. The stick
     * comment from the intent is sent only with the first such query for its group. The footer
     * spins only when the list is still empty and online.
     */
    void loadCommentsIfNeeded(Article article, DetailPageViews views) {
        long stickId = 0L;
        if (article != null) {
            CommentData data = (CommentData) commentCache.get(article.groupId);
            long currentTimeMillis = System.currentTimeMillis();
            if ((data != null && currentTimeMillis - data.fetchTime <= 600000L ? 0 : 1) != 0) {
                if (article.groupId > 0L && article.groupId == viewCommentsGroupId && !stickCommentUsed) {
                    stickId = stickCommentId;
                    stickCommentUsed = true;
                }
                CommentQuery query = new CommentQuery(0, article, -2, 0, 20, stickId, true);
                commentLoader.loadData(Long.valueOf(article.groupId), query, null, null);
                if (views != null && NetworkUtils.isNetworkAvailable(context) && views.commentAdapter.getCount() == 0) {
                    views.footer.showLoading();
                }
            }
        }
    }

    /**
     * Binds a freshly loaded detail onto the page. In single-item mode it creates the list item on
     * first arrival. Then it renders the url or content, or offers retry when both are empty. It
     * schedules a refresh when the detail is stale.
     */
    void bindDetail(Article article, Article detail) {
        String webUrl = null;
        boolean appendParams = false;
        String content;
        if (detail != null) {
            content = detail.content;
            // The html is taken out of the detail object here, so only the rendered page keeps it.
            detail.content = null;
            if (detail.deleted) {
                detail.commentCount = 0;
                if (article != null) {
                    markDeleted(article);
                }
                content = deletedHtml;
            }
            if (detail.articleType == 1) {
                webUrl = detail.articleUrl;
                appendParams = detail.useTransformParams();
                if (article != null) {
                    article.articleType = detail.articleType;
                }
            }
        } else {
            content = null;
        }
        int empty;
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(webUrl)) {
            empty = 1;
        } else {
            empty = 0;
        }
        if (singleItemMode) {
            DetailPageViews views = getPageViews();
            // Holds null until the first successful detail, which is why the item is built below.
            ArticleItem item = (ArticleItem) articleItems.get(0);
            if (empty != 0) {
                if (views != null) {
                    views.retryView.setVisibility(View.VISIBLE);
                    views.loadingProgress.setVisibility(View.GONE);
                }
                return;
            }
            if (empty == 0 && item == null) {
                List list = new ArrayList<>();
                ArticleItem newItem = new ArticleItem(0);
                newItem.setArticle(detail, category);
                list.add(newItem);
                // Merged through appData so the item shares the app's stored copy of the article
                // if it has one. An empty result shows retry.
                List merged = this.appData.mergeArticleItems(list);
                if (merged != null && !merged.isEmpty()) {
                    item = (ArticleItem) merged.get(0);
                }
                if (item == null) {
                    if (views != null) {
                        views.retryView.setVisibility(View.VISIBLE);
                        views.loadingProgress.setVisibility(View.GONE);
                    }
                    return;
                }
                allItems.clear();
                allItems.add(item);
                articleItems.clear();
                articleItems.add(item);
                if (views != null) {
                    views.item = item;
                    loadArticleInfoIfNeeded(item.article);
                    loadCommentsIfNeeded(item.article, views);
                }
                updateToolbar(item.article, favorBtn);
                if (views != null) {
                    views.header.bindArticle(item.article);
                }
            }
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        ArticleItem currentItem = getCurrentItem();
        DetailPageViews views = this.pageViews;
        // Outside single-item mode, only the page still waiting on this article, with its loading
        // view visible, is rebound. This keeps a late load from replacing a page the user is
        // already reading.
        if (singleItemMode || views.item != null && views.item.article == article && views.loadingProgress.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(webUrl)) {
                loadWebUrl(views, webUrl, appendParams);
            } else if (StringUtils.isEmpty(content)) {
                views.retryView.setVisibility(View.VISIBLE);
                views.loadingProgress.setVisibility(View.GONE);
            } else {
                if (views.item != null && views.item.article != null) {
                    views.item.article.galleryImages = detail.galleryImages;
                }
                updateScrollOver(views, article == null ? detail : article);
                loadContentHtml(views, content);
                long currentTimeMillis = System.currentTimeMillis();
                // Interval in seconds. The detail's own expiry wins when positive. Values of 0 or
                // less, or above 3600, fall back to 600. For example, with interval 0 and a detail
                // 700 s old, 700 > 600 and a refresh starts.
                long refreshInterval = this.appData.getDetailRefreshInterval();
                if (detail.expireSeconds > 0L) {
                    refreshInterval = detail.expireSeconds;
                }
                if (refreshInterval <= 0L || refreshInterval > 3600L) {
                    refreshInterval = 600L;
                }
                long age = currentTimeMillis - detail.detailTimestamp;
                if (Logger.debug()) {
                    Logger.v("DetailActivity",
                            "check refresh: " + currentTimeMillis + " - " + detail.detailTimestamp + " = " + age + "  " + 1000L * refreshInterval);
                }
                if (!detail.deleted && age > refreshInterval * 1000L) {
                    Article pageArticle = views.item.article;
                    if (pageArticle != null && networkAvailable) {
                        String contentTag = detail.cacheToken;
                        if (Logger.debug()) {
                            Logger.d("DetailActivity", "try refresh detail: " + pageArticle.groupId + " " + contentTag);
                        }
                        refreshLoader.loadData(Long.valueOf(pageArticle.groupId), pageArticle, contentTag, null);
                    }
                }
            }
            // Restarts the visit timer only when the page shows the current item and content was
            // requested.
            if (currentItem != null && views != null && views.item == currentItem && currentItem.article != null && views.contentRequested) {
                stayStartTime = System.currentTimeMillis();
                stayGroupId = currentItem.article.groupId;
                stayAdId = currentItem.adId;
            }
        }
        // In single-item mode, a successful bind also runs the page-selected steps: preloading,
        // progress and comments.
        if (singleItemMode && empty == 0) {
            onPageSelected();
        }
    }

    /**
     * Forwards each section's hasMore and loading flags with the given error codes. The recent
     * section isn't included, because its state lives in the footer.
     */
    void updateSectionStatus(CommentListAdapter adapter, CommentData data, int topError, int hotError) {
        boolean topLoading = data.loading[0];
        boolean hotLoading = data.loading[1];
        adapter.setSectionState(data.topSection.hasMore, topLoading, topError, data.hotSection.hasMore, hotLoading, hotError);
    }

    /**
     * Merges server info into the article. Fields that change nothing are cleared in info (counts
     * to -1, flags to false, url to null). The same object sits in infoCache, so the cache keeps
     * the cleared values. The DB is updated only when something changed and the article isn't
     * deleted.
     */
    void onArticleInfoLoaded(ArticleInfo info, Article article) {
        if (!isActivityGone()) {
            if (info == null) {
                long groupId = 0L;
                if (article != null) {
                    groupId = article.groupId;
                }
                if (Logger.debug()) {
                    UIUtils.displayToast(context, "load info failed: " + groupId);
                }
            } else {
                infoCache.put(info.groupId, info);
                if (article != null) {
                    if (info.triggerAction) {
                        actionTrigger.trigger();
                    }
                    int changed;
                    // A count of -1 means unknown and is never applied. For example, server diggs
                    // 12 against local 10 set 12. Server 10 against local 10 leaves local and
                    // stores -1.
                    if (info.diggCount >= 0 && article.diggCount != info.diggCount) {
                        article.diggCount = info.diggCount;
                        changed = 1;
                    } else {
                        info.diggCount = -1;
                        changed = 0;
                    }
                    if (info.buryCount >= 0 && article.buryCount != info.buryCount) {
                        article.buryCount = info.buryCount;
                        changed = 1;
                    } else {
                        info.buryCount = -1;
                    }
                    // A server digg or bury is applied only when the user hasn't voted locally,
                    // and never both. A digg always clears info.userBury.
                    if (info.userDigg) {
                        if (!article.userDigg && !article.userBury) {
                            article.userDigg = true;
                            changed = 1;
                        } else {
                            info.userDigg = false;
                        }
                        info.userBury = false;
                    } else if (info.userBury) {
                        if (!article.userDigg && !article.userBury) {
                            article.userBury = true;
                            changed = 1;
                        } else {
                            info.userBury = false;
                        }
                    }
                    if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.shareUrl)) {
                        article.shareUrl = info.shareUrl;
                        changed = 1;
                    } else {
                        info.shareUrl = null;
                    }
                    if (info.deleted) {
                        article.deleted = true;
                        article.commentCount = 0;
                    }
                    if (info.banComment && !article.banComment) {
                        article.banComment = true;
                        changed = 1;
                    }
                    if (changed != 0 && !info.deleted) {
                        DBHelper.getInstance(context).updateArticleInfo(info);
                    }
                    // Only the current article updates the toolbar. Info for another page only
                    // changes that article object.
                    if (getCurrentArticle() == article) {
                        updateToolbar(article, favorBtn);
                    }
                    // The page is touched only when there is context, script or a deletion to
                    // show, and only if it still shows this article.
                    if (!StringUtils.isEmpty(info.contextHtml) || !StringUtils.isEmpty(info.script) || info.deleted) {
                        DetailPageViews views = this.pageViews;
                        if (views != null && views.item != null && views.item.article == article) {
                            if (article.deleted) {
                                loadContentHtml(views, deletedHtml);
                            } else if (views.pageLoaded) {
                                embedContextInfo(views, info);
                            }
                            if (article.deleted) {
                                info.relatedGallery.clear();
                                info.relatedNews.clear();
                                views.header.showNoCommentHint(false);
                            }
                            views.header.bindInfo(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces target with source's comments and paging state. The offset is raised to at least
     * the number held, and an empty list forces hasMore false. For example, source offset 0 with
     * 20 comments gives offset 20, and a null source leaves an empty section with hasMore false.
     */
    void copySection(CommentSection target, CommentSection source) {
        target.comments.clear();
        if (source != null) {
            target.comments.addAll(source.comments);
            target.hasMore = source.hasMore;
            target.offset = source.offset;
        }
        if (target.offset < target.comments.size()) {
            target.offset = target.comments.size();
        }
        if (target.comments.isEmpty()) {
            target.hasMore = false;
        }
    }

    /**
     * Adds the posted comment to the top of the cached recent section and raises a known total.
     * When it belongs to the shown item and has text, it also raises the article count, refreshes
     * the page and scrolls to the new comment.
     */
    @Override
    public void onCommentPosted(Comment comment) {
        if (!isActivityGone()) {
            DetailPageViews views = getPageViews();
            if (views != null) {
                Article article;
                if (views.item != null) {
                    article = views.item.article;
                } else {
                    article = null;
                }
                if (article != null && comment != null) {
                    boolean sameGroup;
                    if (article.groupId == comment.groupId) {
                        sameGroup = true;
                    } else {
                        sameGroup = false;
                    }
                    // A comment from another group still counts when its item key matches the
                    // article's.
                    boolean sameItem = !sameGroup ? article.getItemKey().equals(comment.itemKey) : sameGroup;
                    CommentData data = (CommentData) commentCache.get(article.groupId);
                    if (data != null) {
                        data.recentSection.comments.add(0, comment);
                        // A negative total means unknown, and stays unknown.
                        if (data.totalCount >= 0) {
                            data.totalCount++;
                        }
                    }
                    if (sameItem && !StringUtils.isEmpty(comment.text)) {
                        article.commentCount++;
                        if (views.commentData == data) {
                            views.header.showNoCommentHint(false);
                            views.commentAdapter.notifyDataSetChanged();
                            updateToolbar(article, favorBtn);
                        }
                        // Position 2 with toRecent scrolls to the end of the hot section, where
                        // the recent section, now holding the new comment first, begins.
                        scrollToComments(true, 2, true);
                    }
                }
            }
        }
    }

    /**
     * Opens the digg, bury and reply popup to the left of the tapped view. The popup's x is the
     * view's x minus the popup width plus 27 dp, with x and y clamped at 0. For example, a view at
     * x 600 with a 400 px popup and 27 dp = 81 px gives x 281.
     */
    @Override
    public void onCommentClicked(Comment comment, View view, int position) {
        MobClickCombiner.onEvent(context, "comment", "click_comment");
        if (isActive() && comment != null && view != null && position >= 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View popupView;
            if (appData.isNightMode()) {
                popupView = layoutInflater.inflate(R.layout.update_comment_dialog_night, null);
            } else {
                popupView = layoutInflater.inflate(R.layout.update_comment_dialog, null);
            }
            PopupWindow window = new PopupWindow(popupView, -2, -2, true);
            // A non-null background drawable is set so the popup closes on an outside touch or
            // back press.
            window.setBackgroundDrawable(new BitmapDrawable(getResources()));
            View diggLayout = popupView.findViewById(R.id.digg_layout);
            View buryLayout = popupView.findViewById(R.id.bury_layout);
            View commentLayout = popupView.findViewById(R.id.comment_layout);
            View closeBtn = popupView.findViewById(R.id.close_btn);
            diggLayout.setOnClickListener(commentDiggListener);
            buryLayout.setOnClickListener(commentBuryListener);
            commentLayout.setOnClickListener(commentReplyListener);
            closeBtn.setOnClickListener(commentCloseListener);
            TextView diggView = (TextView) popupView.findViewById(R.id.digg);
            TextView buryView = (TextView) popupView.findViewById(R.id.bury);
            diggLayout.setSelected(comment.userDigg);
            buryLayout.setSelected(comment.userBury);
            diggView.setText(String.valueOf(comment.diggCount));
            buryView.setText(String.valueOf(comment.buryCount));
            popupView.measure(-2, -2);
            int measuredWidth = popupView.getMeasuredWidth();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0] - measuredWidth;
            int x = (int) UIUtils.dip2Px(this, 27.0F) + left;
            int y = location[1];
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            if (popupAnimation == null) {
                popupAnimation = AnimationUtils.loadAnimation(this, R.anim.dislike_pop_slide_in);
            }
            window.showAtLocation(view, 0, x, y);
            if (popupAnimation != null) {
                popupView.startAnimation(popupAnimation);
            }
            // The comment is remembered for the popup's listeners, which read it through
            // replySelectedComment and updateSelectedComment.
            popupRef = new WeakReference<>(window);
            this.selectedComment = comment;
        }
    }

    /**
     * Applies a comment result for the page showing that group. sectionType -2 is a first load
     * that builds new CommentData. 3, 1 and 2 are page loads appended to the top, hot and recent
     * sections of the cached data.
     */
    void onCommentLoaded(CommentQuery query, boolean success) {
        if (!isActivityGone() && query != null && query.article != null) {
            long groupId = query.article.groupId;
            if (Logger.debug()) {
                Logger.d("DetailActivity",
                        "onCommentLoaded " + groupId + " " + query.sectionType + " " + query.offset + " " + success);
            }
            DetailPageViews views = getPageViewsFor(groupId);
            if (query.sectionType == -2) {
                if (!success) {
                    if (views != null) {
                        // Error code 12 means no network, and any other failure shows the error
                        // footer.
                        if (query.errorCode == 12) {
                            views.footer.showNoNetwork();
                        } else {
                            views.footer.showError();
                        }
                    }
                } else {
                    CommentData data = new CommentData(groupId);
                    commentCache.put(groupId, data);
                    // The fetch time starts the ten-minute freshness window checked by
                    // loadCommentsIfNeeded.
                    data.fetchTime = System.currentTimeMillis();
                    data.banComment = query.banComment;
                    data.foldComments = query.foldComments;
                    copySection(data.topSection, query.topSection);
                    copySection(data.hotSection, query.hotSection);
                    copySection(data.recentSection, query.recentSection);
                    if (views != null) {
                        views.commentData = data;
                        if ((data.recentSection.comments.isEmpty() && data.hotSection.comments.isEmpty() && data.topSection.comments.isEmpty() ? 1 : 0) != 0) {
                            views.footer.hide();
                            int banned = !data.banComment && !query.article.banComment ? 0 : 1;
                            views.header.showNoCommentHint(banned == 0);
                        } else if (data.foldComments && !views.commentsShown) {
                            views.footer.setMoreText(R.string.label_click_to_view_comments);
                            views.footer.showMore();
                        } else {
                            views.footer.setMoreText(R.string.ss_load_more_comment);
                            if (data.recentSection.hasMore) {
                                views.footer.showMore();
                            } else {
                                views.footer.hide();
                            }
                        }
                        int scrollToComments = 0;
                        if (data.foldComments && !views.commentsShown) {
                            views.commentAdapter.setCommentData((CommentData) null);
                        } else {
                            views.commentAdapter.setCommentData(data);
                            // A stick comment was requested, so the list jumps to its first
                            // comment row, right after the headers.
                            if (query.stickCommentId > 0L) {
                                scrollToComments = 1;
                            }
                        }
                        views.commentAdapter.notifyDataSetChanged();
                        if (scrollToComments != 0) {
                            int headerViewsCount = views.listView.getHeaderViewsCount();
                            try {
                                views.listView.setSelection(headerViewsCount);
                            } catch (Exception e1) {}
                        }
                    }
                    if (query.totalCount >= 0 && query.article != null) {
                        // The total is raised to at least the recent comments held. For example, a
                        // server total of 3 with 5 loaded becomes 5.
                        if (query.totalCount < data.recentSection.comments.size()) {
                            query.totalCount = data.recentSection.comments.size();
                        }
                        data.totalCount = query.totalCount;
                        // A changed count is written to the article and the DB. The toolbar
                        // refreshes only if the page shows this article.
                        if (query.article.commentCount != query.totalCount) {
                            query.article.commentCount = query.totalCount;
                            DBHelper.getInstance(context).updateCommentCount(groupId, query.totalCount);
                            DetailPageViews currentViews = getPageViews();
                            if (currentViews != null && currentViews.item != null && currentViews.item.article == query.article) {
                                if (data.banComment) {
                                    query.article.banComment = true;
                                }
                                updateToolbar(currentViews.item.article, favorBtn);
                            }
                        }
                    }
                }
            } else {
                int sectionIndex = -1;
                CommentData data = (CommentData) commentCache.get(query.article.groupId);
                if (data != null) {
                    CommentSection target = null;
                    CommentSection loaded = null;
                    if (query.sectionType == 3) {
                        sectionIndex = 0;
                        target = data.topSection;
                        loaded = query.topSection;
                    } else if (query.sectionType == 1) {
                        sectionIndex = 1;
                        target = data.hotSection;
                        loaded = query.hotSection;
                    } else if (query.sectionType == 2) {
                        sectionIndex = 2;
                        target = data.recentSection;
                        loaded = query.recentSection;
                    }
                    if (sectionIndex >= 0) {
                        // The loading flag is cleared on both success and failure, so the section
                        // can be requested again.
                        data.loading[sectionIndex] = false;
                        if (target != null && target.comments != null) {
                            if (!success) {
                                if (views != null && views.commentData == data) {
                                    // The recent section reports errors in the footer, while top
                                    // and hot pass the code into the adapter's section state.
                                    if (sectionIndex == 2) {
                                        views.footer.showError();
                                    } else {
                                        int topError = 0;
                                        int hotError = 0;
                                        if (query.sectionType == 3) {
                                            topError = query.errorCode;
                                        } else {
                                            hotError = query.errorCode;
                                        }
                                        updateSectionStatus(views.commentAdapter, data, topError, hotError);
                                        views.commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (loaded == null) {
                                    loaded = new CommentSection();
                                    loaded.hasMore = false;
                                }
                                // The offset grows by the server's fetched count, not by the
                                // number added. For example, offset 20 and 20 fetched, of which
                                // filterNewItems keeps 17, gives 17 more comments and offset 40.
                                List newComments = MediaUtils.filterNewItems(target.comments, loaded.comments);
                                target.comments.addAll(newComments);
                                target.offset += query.fetchedCount;
                                target.hasMore = loaded.hasMore;
                                // An empty page ends paging even if the server claimed more.
                                if (loaded.comments.isEmpty()) {
                                    target.hasMore = false;
                                }
                                if (views != null) {
                                    updateSectionStatus(views.commentAdapter, data, 0, 0);
                                    if (sectionIndex == 2) {
                                        if (target.hasMore) {
                                            views.footer.showMore();
                                        } else {
                                            views.footer.hide();
                                        }
                                    }
                                    views.commentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged-in users get the comment dialog at once. Others have the text, reply id and ad id
     * saved and are sent to LoginActivity with request code 1003, and onActivityResult opens the
     * dialog after login.
     */
    protected void writeComment(ItemEntity entity, String text, long replyId) {
        pendingCommentText = null;
        this.pendingReplyId = 0L;
        pendingAdId = 0L;
        long adId = getAdIdForItem(entity);
        if (userSession.isLogin()) {
            commentDialog.showReply(entity, adId, text, replyId);
        } else {
            pendingCommentText = text;
            this.pendingReplyId = replyId;
            pendingAdId = adId;
            startActivityForResult(new Intent(this, LoginActivity.class), 1003);
        }
    }

    protected void onEvent(String label) {
        MobClickCombiner.onEvent(this, "detail", label);
    }

    /**
     * Web pages without display params get WebView text zoom, mapped from level 3, 2, 1 and 0 to
     * zoom 4, 3, 1 and 2. Local pages get the page's setFontSize function once loaded. Web pages
     * with display params only get the reset to zoom level 2.
     */
    void applyFontSize(String fontSize, int level) {
        int zoomLevel = 1;
        String script = "javascript: TouTiao.setFontSize('" + fontSize + "')";
        DetailPageViews views = this.pageViews;
        if (views != null) {
            // Zoom level 2 is applied first, so local and param pages return to it after an
            // earlier direct zoom.
            DisplayCompat.setTextZoomLevel(views.webView, 2);
            if (views.isWebType && !views.appendDisplayParams) {
                int textZoom = level == 3 ? 4 : level == 2 ? 3 : level != 1 ? 2 : zoomLevel;
                DisplayCompat.setTextZoomLevel(views.webView, textZoom);
            } else if (views.pageLoaded) {
                views.webView.loadUrl(script);
            }
            views.commentAdapter.notifyDataSetChanged();
        }
    }

    protected void onEvent(String label, long value) {
        MobClickCombiner.onEvent(this, "detail", label, value, 0L);
    }

    protected void onGroupEvent(String event, long groupId, long adId) {
        MobClickCombiner.onEvent(this, event, getEventLabel(groupId), groupId, adId);
    }

    /**
     * Download failures are logged and never reach the WebView.
     */
    void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            MediaUtils.handleDownload(context, this.appData, url, userAgent, contentDisposition, mimeType, contentLength);
        } catch (Exception e1) {
            Logger.w("DetailActivity", "handleDownload exception " + url + " : " + e1);
        }
    }

    /**
     * The dialog and its loader are created once and reused. A call while the dialog already shows
     * is ignored.
     */
    public void showLargeImages(List images, int index) {
        if (images != null && !images.isEmpty() && !isActivityGone() && (largeImageDialog == null || !largeImageDialog.isShowing())) {
            if (largeImageDialog == null) {
                ShareAction helper = new ShareAction(context);
                largeImageDialog = new LargeImageDialog(context, helper, true);
                largeImageLoader = new LargeImageLoader(context, loaderQueue, imageHelper, largeImageDialog, largeImageDialog);
                largeImageDialog.setImageLoader(largeImageLoader);
            }
            largeImageDialog.setImages(images, index);
            largeImageDialog.show();
            largeImageDialog.startLoading();
        }
    }

    /**
     * Web pages without display params are dimmed with the overlay. Local and param pages change
     * background and call the page's day-mode function once loaded. The page views are then
     * restyled in either case.
     */
    void applyNightModeToPage(boolean night) {
        String script = night ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
        DetailPageViews views = this.pageViews;
        if (views.isWebType && !views.appendDisplayParams) {
            if (night) {
                views.nightOverlay.setVisibility(View.VISIBLE);
            } else {
                views.nightOverlay.setVisibility(View.GONE);
            }
        } else if (views.pageLoaded) {
            if (night) {
                views.webView.setBackgroundColor(bgColorNight);
            } else {
                views.webView.setBackgroundColor(bgColor);
            }
            views.webView.loadUrl(script);
        }
        applyPageNightMode(views, night);
        views.commentAdapter.notifyDataSetChanged();
    }

    /**
     * Returns -1 while either the hot or the recent load runs. Otherwise recent (2) is preferred
     * over hot (1) while each has more. If neither has more, it stays -1.
     */
    int getNextSectionToLoad(DetailPageViews views) {
        int section = -1;
        if (views != null && views.commentData != null && !views.commentData.loading[2] && !views.commentData.loading[1]) {
            if (views.commentData.recentSection != null && views.commentData.recentSection.hasMore) {
                section = 2;
            } else if (views.commentData.hotSection != null && views.commentData.hotSection.hasMore) {
                section = 1;
            }
        }
        return section;
    }

    /**
     * Returns the page only if it still shows that group, so results for other groups are dropped.
     */
    DetailPageViews getPageViewsFor(long groupId) {
        DetailPageViews views = this.pageViews;
        return views.item == null || views.item.article == null || views.item.article.groupId != groupId ? null : views;
    }

    /**
     * The database copy only, with no network fallback. Read errors give null.
     */
    Article getCachedArticle(long groupId, boolean force) {
        Article article = null;
        try {
            article = dbHelper.getFullArticle(groupId);
        } catch (Exception e1) {}
        return article;
    }

    protected Article getArticleForWebView(WebView view) {
        ArticleItem item = getItemForWebView(view);
        return item != null ? item.article : null;
    }

    /**
     * Maps level 1, 2 and 3 to s, l and xl, and any other value to m, then applies it to the page.
     */
    public void setFontSize(int level) {
        String fontSize = "m";
        if (level == 1) {
            fontSize = "s";
        } else if (level == 2) {
            fontSize = "l";
        } else if (level == 3) {
            fontSize = "xl";
        }
        applyFontSize(fontSize, level);
    }

    /**
     * Receives content loads. It always offers the content to a waiting share first. When content
     * and url are both empty and the device is online, the full detail loader is tried. Otherwise
     * bindDetail shows the content or the retry view.
     */
    void onContentLoaded(long groupId, Article article, Article detail) {
        if (!isActivityGone()) {
            String content;
            String webUrl;
            if (detail != null) {
                content = detail.content;
                if (detail.deleted) {
                    content = deletedHtml;
                    detail.commentCount = 0;
                    if (article != null) {
                        markDeleted(article);
                        // A deleted article never loads a url. deletedHtml is shown instead.
                        webUrl = null;
                    } else {
                        webUrl = null;
                    }
                } else if (detail.articleType == 1) {
                    webUrl = detail.articleUrl;
                    if (article != null) {
                        article.articleType = detail.articleType;
                    }
                } else {
                    webUrl = null;
                }
            } else {
                webUrl = null;
                content = null;
            }
            onShareContentLoaded(groupId, content);
            if ((StringUtils.isEmpty(content) && StringUtils.isEmpty(webUrl) ? 1 : 0) != 0
                    && NetworkUtils.isNetworkAvailable(context)) {
                detailLoader.loadData(Long.valueOf(groupId), article, null, null);
            } else {
                bindDetail(article, detail);
            }
        }
    }

    /**
     * Switches to the alt url after the status check, but only if the page still shows the same
     * article, still holds the original url load (urlTagKey tag) and is still a web page.
     */
    void loadAltUrlIfStill(long groupId, String url) {
        if (!isActivityGone() && groupId > 0L && url != null) {
            DetailPageViews views = getPageViewsFor(groupId);
            if (views != null && views.item != null && views.item.article != null) {
                Article article = views.item.article;
                if (article.groupId == groupId) {
                    String altUrl = article.articleAltUrl;
                    if (article.articleUrl.equals(url) && !StringUtils.isEmpty(altUrl) && urlTagKey == views.webView.getTag(R.id.webview_url_key)
                            && views.contentRequested && views.isWebType) {
                        views.webView.loadUrl(altUrl);
                    }
                }
            }
        }
    }

    /**
     * Builds the single page. It configures the WebView and registers two script interfaces, then
     * builds the footer and the header views. Headers are added in the order action view, then
     * related view, so scrollToComments can address rows 0 and 1.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initPageViews(View view) {
        DetailPageViews views = new DetailPageViews();
        views.scrollView = (DetailScrollView) view.findViewById(R.id.webview_layout);
        views.webView = (WebView) view.findViewById(R.id.top_webview);
        views.listView = (ListView) view.findViewById(R.id.bottom_listview);
        views.verticalLine = view.findViewById(R.id.vertical_line);
        views.infoShadow = view.findViewById(R.id.info_shadow);
        views.infoShadow.setVisibility(View.GONE);
        views.altView = view.findViewById(R.id.alt_view);
        views.retryView = view.findViewById(R.id.retry);
        views.loadingProgress = (ProgressBar) view.findViewById(R.id.progressbar);
        views.loadingImage = (ImageView) view.findViewById(R.id.detail_loading);
        views.nightOverlay = view.findViewById(R.id.night_mode_overlay);
        views.retryView.setOnClickListener(retryClickListener);
        WebSettings settings = views.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        CompatUtils.setDisplayZoomControls(settings, false);
        settings.setDomStorageEnabled(true);
        // webViewClient and webChromeClient come from initData, so initData must run before this
        // method.
        views.webView.setWebViewClient(webViewClient);
        views.webView.setWebChromeClient(webChromeClient);
        views.webView.addJavascriptInterface(jsResultBridge, "page_web_content_loaded");
        if (userAgent == null) {
            userAgent = views.webView.getSettings().getUserAgentString();
        }
        views.webView.setDownloadListener(new DownloadStartListener(this));
        if (impressionHandler == null) {
            impressionHandler = new ArticleImpressionHandler(appData, this);
        }
        views.webView.addJavascriptInterface(impressionHandler, "TTAndroidObject");
        settings.setAllowFileAccess(true);
        // Below Jelly Bean the WebView draws in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            views.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The page views are also stored as the view's tag, so code holding only the view can
        // reach them.
        view.setTag(views);
        WebViewConfig.init(appData.getWebViewHostConfig(), appData.getWebViewCacheConfig(), appData.getWebViewExtraConfig());
        views.commentAdapter = new CommentListAdapter(context, CommentSectionType.TRIPLE_SECTION, this);
        views.commentAdapter.setPaddingEnabled(false);
        views.commentAdapter.setLoadMoreListener(this);
        View footerView = inflater.inflate(R.layout.ss_new_comment_footer, views.listView, false);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        views.footer = new ArticleItemViewHolder(this, footerContent);
        views.footer.hide();
        views.moreText = (TextView) footerView.findViewById(R.id.ss_more);
        // Footer and headers are added as non-selectable and before setAdapter.
        views.listView.addFooterView(footerView, null, false);
        View actionView = inflater.inflate(R.layout.detail_info_action, views.listView, false);
        View relatedView = inflater.inflate(R.layout.detail_info_related, views.listView, false);
        views.scrollView.setInfoViews(actionView, footerView);
        views.scrollView.setDisableInfoLayer(infoLayerDisabled || !appData.isInteractiveCommentEnabled());
        views.header = new DetailHeaderController(context, appData, inflater, actionView, relatedView, adImageLoader);
        views.header.reportView.setOnClickListener(new DetailReportClickListener(this));
        views.header.actionDesc.setOnClickListener(new ReadersClickListener(views.header));
        views.header.diggView.setOnClickListener(new ShowBarClickListener(this));
        views.header.buryView.setOnClickListener(new HideBarClickListener(this));
        ShareClickListener shareClickListener = new ShareClickListener(this);
        views.header.shareView.setOnClickListener(shareClickListener);
        views.header.shareIconView.setOnClickListener(shareClickListener);
        views.listView.addHeaderView(actionView, null, false);
        views.listView.addHeaderView(relatedView, null, false);
        views.listView.setAdapter(views.commentAdapter);
        views.listView.setOnScrollListener(new ListScrollListener(this));
        pageViews = views;
    }

    /**
     * Always counts as a non-source link, so configured url handlers are skipped.
     */
    void openUrlInBrowser(WebView view, String url) {
        openUrl(view, url, false);
    }

    /**
     * The read time is stored on the article and in the DB together.
     */
    void markRead(Article article) {
        if (article != null) {
            article.readTimestamp = System.currentTimeMillis();
            DBHelper.getInstance(context).updateReadTimestamp(article.groupId, article.readTimestamp);
        }
    }

    /**
     * Rebinds the refreshed content only if the page still shows this article object. Empty
     * content after a refresh keeps the current page.
     */
    void onDetailRefreshed(Article article, Article detail) {
        if (article != null && detail != null) {
            String content = detail.content;
            if (detail.deleted) {
                content = deletedHtml;
                detail.commentCount = 0;
                markDeleted(article);
            }
            if (!StringUtils.isEmpty(content)) {
                DetailPageViews views = this.pageViews;
                if (views != null && views.item != null && views.item.article == article) {
                    views.item.article.galleryImages = detail.galleryImages;
                    Logger.d("DetailActivity", "rebind content upon refresh: " + article.groupId);
                    loadContentHtml(views, content);
                    updateScrollOver(views, article);
                }
            }
        }
    }

    /**
     * Sends the chosen report type with the app version and share url, for example 5.0 - followed
     * by the url. Type other opens the text dialog, posted to run after the current click.
     */
    void sendReport(String reportType) {
        Article article = getCurrentArticle();
        if (article != null) {
            onEvent("more_report");
            String shareUrl = article.shareUrl;
            String url = shareUrl == null ? "" : shareUrl;
            String content = this.appData.getAppInfo().getVersionName() + " - " + url;
            if ("other".equals(reportType)) {
                backBtn.post(new ReportRunnable(this, content, reportType));
            } else {
                new ReportThread(handler, content, "report", this, reportType, "").send();
            }
        }
    }

    /**
     * Opens the article's gallery when it has images. Otherwise the single tapped url is shown,
     * but only if it is http(s). The index comes from the page link.
     */
    void showLargeImage(String url, int index) {
        if (!StringUtils.isEmpty(url) && !isActivityGone() && (largeImageDialog == null || !largeImageDialog.isShowing())) {
            List images = new ArrayList<>();
            Article article = getCurrentArticle();
            if (article != null && article.galleryImages != null) {
                images.addAll(article.galleryImages);
            }
            if (images.isEmpty() && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                images.add(new ImageInfo(url, null));
            }
            onEvent("image_button");
            showLargeImages(images, index);
        }
    }

    /**
     * Ignored before initPageViews has built the page.
     */
    public void setDisableInfoLayer(boolean disable) {
        DetailPageViews views = getPageViews();
        if (views != null) {
            views.scrollView.setDisableInfoLayer(disable);
        }
    }

    /**
     * Reads the intent into list state and returns false, which makes onCreate finish, when it is
     * unusable. That covers no extras, a missing single id, a bad list type, type 1 without a
     * category, or a list with no articles. For example, list type 3 with items [A, B] and stored
     * index 1 gives currentIndex 1.
     */
    boolean parseIntent() {
        boolean valid = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                fromNotification = extras.getBoolean("from_notification", false);
                boolean viewComments = extras.getBoolean("view_comments", false);
                // With interactive comments off, the request to view comments turns into the hint
                // dialog.
                if (viewComments && !appData.isInteractiveCommentEnabled()) {
                    showInteractiveCommentHint(0);
                    viewComments = false;
                }
                if (extras.containsKey("detail_source")) {
                    detailSource = extras.getString("detail_source");
                } else if (fromNotification) {
                    detailSource = "click_apn";
                }
                singleItemMode = extras.getBoolean("view_single_id", false);
                if (singleItemMode) {
                    itemId = extras.getLong("item_id", 0L);
                    if (itemId <= 0L) {
                        return valid;
                    }
                    currentIndex = 0;
                    listData = new ArticleListData();
                    allItems = new ArrayList<>();
                    // The null placeholder keeps articleItems.size() at 1, so index 0 is valid
                    // before the detail arrives.
                    allItems.add(null);
                    articleItems = new ArrayList<>();
                    articleItems.add(null);
                    listData.pullEnabled = false;
                    listData.loadMoreEnabled = false;
                } else {
                    listType = extras.getInt("list_type", 0);
                    if (listType != 1 && listType != 2 && listType != 3 && listType != 4) {
                        return valid;
                    }
                    if (listType == 1) {
                        category = extras.getString("category");
                        if (StringUtils.isEmpty(category)) {
                            return valid;
                        }
                    }
                    if ("news_local".equals(category)) {
                        localCity = appData.getLocalCity();
                    }
                    listData = appData.getArticleListData(listType, category);
                    allItems = new ArrayList<>();
                    if (listData == null) {
                        listData = new ArticleListData();
                    }
                    currentIndex = listData.index;
                    if (listData.items == null) {
                        listData.items = new ArrayList<>();
                    }
                    if (listData.items.isEmpty()) {
                        return valid;
                    }
                    allItems = listData.items;
                    articleItems = new ArrayList<>(allItems.size());
                    filterArticleItems();
                    if (articleItems.isEmpty()) {
                        return valid;
                    }
                    if (currentIndex >= 0 && currentIndex < allItems.size()) {
                        ArticleItem item = (ArticleItem) allItems.get(currentIndex);
                        if (viewComments && item != null && item.isArticle() && item.article != null) {
                            viewCommentsGroupId = item.article.groupId;
                            if (item.article.comment != null) {
                                stickCommentId = item.article.comment.commentId;
                            }
                        }
                        // The stored index points into allItems. It is translated to the item's
                        // position in articleItems, and kept when the item isn't found.
                        int indexOf = articleItems.indexOf(item);
                        if (indexOf >= 0) {
                            currentIndex = indexOf;
                        }
                    }
                }
                // Any index outside articleItems falls back to the first article.
                if (currentIndex < 0 || currentIndex >= articleItems.size()) {
                    currentIndex = 0;
                }
                if (listType == 2) {
                    listData.pullEnabled = false;
                    listData.loadMoreEnabled = false;
                }
                valid = true;
            }
        }
        return valid;
    }

    protected DetailPageViews getPageViewsForWebView(WebView view) {
        return pageViews != null && pageViews.webView == view ? pageViews : null;
    }

    /**
     * Passes the cached content token so the query can tell whether the stored detail is still
     * current. Failures are logged and give null.
     */
    Article refreshArticleDetail(long groupId, String contentTag) {
        Article article;
        try {
            article = ArticleQueryHelper.getArticleDetail(dbHelper, groupId, false, contentTag, fromNotification);
        } catch (Throwable e1) {
            Logger.w("DetailActivity", "get article detail exception: " + e1);
            article = null;
        }
        return article;
    }

    /**
     * Finds the title bar, toolbar and notify views and wires their listeners. It also creates the
     * comment dialog, action and share helpers and the ad image loader, then hides the toolbar in
     * smart bar mode.
     */
    protected void initViews() {
        commentDialog = new CommentDialog(this, true);
        actionModeStarted = false;
        notifyView = findViewById(R.id.notify_view);
        notifyViewDivider = findViewById(R.id.notify_view_divider);
        notifyViewText = (TextView) findViewById(R.id.notify_view_text);
        notifyViewCancel = (TextView) findViewById(R.id.notify_view_cancel);
        notifyViewCancelLayout = findViewById(R.id.notify_view_cancel_layout);
        if (notifyViewCancel != null) {
            notifyViewCancel.setOnClickListener(new DetailOptionClickListener(this));
        }
        itemActionManager = new ItemActionManager(this, appData, null, null);
        shareHelper = new PlatformShareHelper(this, this, appData, false);
        itemActionHelper = new ItemActionHelper(this);
        createCount++;
        customViewEnabled = appData.isCustomViewEnabled();
        customViewLayout = (FrameLayout) findViewById(R.id.customview_layout);
        rootView = findViewById(R.id.root_view);
        if (appData.isNightMode()) {
            rootView.setBackgroundResource(R.color.detail_activity_bg_color_night);
        }
        infoTitleBar = findViewById(R.id.info_title_bar);
        // This touch listener is set on the info title bar, so the bar gets its own handling of
        // touches.
        infoTitleBar.setOnTouchListener(new DetailTouchBlockListener(this));
        infoTitle = (TextView) infoTitleBar.findViewById(R.id.info_title);
        infoBackBtn = (TextView) infoTitleBar.findViewById(R.id.info_back);
        infoBackBtn.setOnClickListener(new DetailBackClickListener(this));
        dragHintView = findViewById(R.id.drag_hint);
        titleBar = findViewById(R.id.title_bar);
        ((TextView) titleBar.findViewById(R.id.title)).setText(R.string.title_detail);
        titleBarDivider = findViewById(R.id.title_bar_divider);
        addressLayout = titleBar.findViewById(R.id.address_layout);
        addressRefreshBtn = (ImageView) titleBar.findViewById(R.id.address_refresh_btn);
        addressEdit = (EditText) titleBar.findViewById(R.id.address_edit);
        loadProgressView = (ImageView) titleBar.findViewById(R.id.load_progress);
        // The progress view's background must be a ClipDrawable, since showLoadProgress drives it
        // by level.
        loadProgressDrawable = (ClipDrawable) loadProgressView.getBackground();
        addressRefreshBtn.setOnClickListener(new DetailSubscribeClickListener(this));
        addressEdit.setOnClickListener(new DetailFontClickListener(this));
        backBtn = (TextView) titleBar.findViewById(R.id.back);
        backBtn.setOnClickListener(new DetailBackClickListener(this));
        moreBtn = (TextView) titleBar.findViewById(R.id.top_more_title);
        moreBtn.setOnClickListener(new DetailMenuClickListener(this));
        htmlProgressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        toolBar = findViewById(R.id.tool_bar);
        toolbarDivider = toolBar.findViewById(R.id.toolbar_divider);
        commentCountView = (TextView) toolBar.findViewById(R.id.action_comment_count);
        favorBtn = toolBar.findViewById(R.id.action_favor);
        favorBtn.setOnClickListener(new DetailToggleClickListener(this));
        writeCommentBtn = toolBar.findViewById(R.id.action_write_comment);
        writeCommentBtn.setOnClickListener(new DetailBottomClickListener(this));
        viewCommentBtn = toolBar.findViewById(R.id.action_view_comment);
        viewCommentBtn.setOnClickListener(new DetailCommentClickListener(this));
        reportBtn = toolBar.findViewById(R.id.action_report);
        reportBtn.setOnClickListener(new DetailReportClickListener(this));
        repostBtn = toolBar.findViewById(R.id.action_repost);
        repostBtn.setOnClickListener(new DetailShareClickListener(this));
        if (commentDialog != null) {
            commentDialog.setCallback(this);
        }
        swipeOverlay = (SwipeOverlayFrameLayout) findViewById(R.id.swipe_overlay);
        swipeOverlay.setVisibility(View.VISIBLE);
        swipeOverlay.setOnSwipeListener(new DetailBackPressListener(this));
        if (USE_SMART_BAR) {
            toolBar.setVisibility(View.GONE);
        }
        actionTrigger = appData.getActionTrigger(this);
        Resources resources = getResources();
        int imageSize = resources.getDimensionPixelSize(R.dimen.detail_ad_banner_img_size);
        int imageCorner = resources.getDimensionPixelSize(R.dimen.detail_ad_banner_img_corner);
        loaderQueue = new AsyncLoaderQueue();
        imageDisplayHelper = new ImageDisplayHelper(this);
        adImageLoader = new AsyncImageLoader(R.drawable.detail_ad_banner_img_bg, loaderQueue, imageDisplayHelper, imageSize, false,
                imageCorner, false);
    }

    /**
     * Updates the article object in memory: title to the deleted text, empty abstract, no
     * comments.
     */
    void markDeleted(Article article) {
        if (article != null) {
            article.deleted = true;
            article.title = deletedText;
            article.abstractText = "";
            article.commentCount = 0;
        }
    }

    /**
     * Allows one vote per article. If a digg or bury is already set, it only refreshes the header
     * and shows the matching hint toast. Otherwise it logs and sends the vote, with the item's ad
     * id when the header shows that item's article.
     */
    void onDiggOrBury(boolean digg) {
        DetailPageViews views = getPageViews();
        if (views != null) {
            Article article = views.header.articleItem;
            if (article != null) {
                if (article.userDigg) {
                    views.header.refreshDiggBury();
                    showToast(0, R.string.ss_hint_digg);
                } else if (article.userBury) {
                    views.header.refreshDiggBury();
                    showToast(0, R.string.ss_hint_bury);
                } else {
                    if (digg) {
                        onEvent("digg_button", article.groupId);
                    } else {
                        onEvent("bury_button", article.groupId);
                    }
                    sendDiggOrBury(article, views.item != null && views.item.article == article ? views.item.adId : 0L, digg);
                    views.header.refreshDiggBury();
                }
            }
        }
    }

    /**
     * Returns true when this code handled the url and the WebView must not load it. The app's own
     * scheme goes to handleBytedanceUrl, about: is left to the WebView, sslocal and localsdk open
     * AdsAppActivity, and other schemes open an ACTION_VIEW intent unless appData intercepts them.
     */
    boolean shouldOverrideUrl(WebView view, String url) {
        ArticleItem item = null;
        boolean handled = true;
        if (!StringUtils.isEmpty(url)) {
            if (Logger.debug()) {
                Logger.v("DetailActivity", "check url: " + System.currentTimeMillis() + " " + url);
            }
            Uri uri = null;
            String scheme;
            try {
                uri = Uri.parse(url);
                scheme = uri.getScheme();
            } catch (Exception e1) {
                scheme = null;
            }
            if (uri != null && scheme != null) {
                if (scheme.equals("bytedance")) {
                    handleBytedanceUrl(view, url);
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (scheme.equals("about")) {
                        handled = false;
                    } else if (scheme.equals("sslocal")) {
                        try {
                            AdsAppActivity.open(context, url, null);
                        } catch (Exception e1) {}
                    } else if (scheme.equals("localsdk")) {
                        try {
                            // Every occurrence of localsdk is replaced, not just the scheme.
                            String localUrl = url.replace("localsdk", "sslocal");
                            AdsAppActivity.open(context, localUrl, null);
                        } catch (Exception e1) {}
                    } else {
                        // A scheme matching the local snssdk scheme opens AdsAppActivity. It still
                        // falls through to the intent attempt below.
                        if (scheme.startsWith("snssdk") && scheme.equals(AppConfig.getLocalScheme())) {
                            AdsAppActivity.open(context, url, null);
                        }
                        try {
                            if (!this.appData.interceptUrl(url)) {
                                startActivity(new Intent("android.intent.action.VIEW", uri));
                            }
                        } catch (Exception e1) {}
                    }
                } else {
                    // Pages loaded through loadWebUrl carry urlTagKey. Until the history tag is
                    // TRUE, navigation stays inside the WebView (false). Pages without the tag
                    // open every http link in the browser.
                    Object tag = view.getTag(R.id.webview_url_key);
                    if (urlTagKey == tag) {
                        if (Boolean.TRUE != view.getTag(R.id.webview_history_key)) {
                            return false;
                        }
                        if (view.getTag(R.id.webview_mul_history_key) != Boolean.TRUE) {
                            DetailPageViews views = getPageViewsForWebView(view);
                            if (views != null) {
                                item = views.item;
                            }
                            // Ad pages delay the redirect so the page script can decide first.
                            if (item != null && item.adId > 0L) {
                                if (views.skipPendingUrl) {
                                    return false;
                                }
                                views.pendingUrl = url;
                                views.pendingUrlTime = System.currentTimeMillis();
                                handler.removeMessages(16, views);
                                Message message = handler.obtainMessage(16, views);
                                handler.sendMessageDelayed(message, 800L);
                                return handled;
                            }
                        }
                    }
                    // Reached for local content pages, and for web pages once navigation leaves
                    // the WebView.
                    openUrlInBrowser(view, url);
                }
            }
        }
        return handled;
    }

    protected int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Local content pages report the item_id and token of their base url to onContentPageLoaded.
     * Unparsable values are ignored. Remote pages are marked loaded, and reaching the article's
     * own url records its load time in the DB.
     */
    void onPageFinished(WebView view, String url) {
        if (!isActivityGone()) {
            if (Logger.debug()) {
                Logger.v("DetailActivity", "onPageFinished " + url);
            }
            if (url != null) {
                if (url.startsWith("file:///android_asset/article/")) {
                    Uri uri = Uri.parse(url);
                    String groupIdParam = uri.getQueryParameter("item_id");
                    String tokenParam = uri.getQueryParameter("token");
                    if (groupIdParam != null && tokenParam != null) {
                        try {
                            long groupId = Long.parseLong(groupIdParam);
                            int token = Integer.parseInt(tokenParam);
                            if (groupId > 0L) {
                                onContentPageLoaded(view, groupId, token);
                            }
                        } catch (NumberFormatException e1) {}
                    }
                } else {
                    DetailPageViews views = getPageViewsForWebView(view);
                    if (views != null) {
                        views.pageLoaded = true;
                    }
                    Article article = getArticleForWebView(view);
                    if (article != null && article.isWebArticle() && url.equals(article.articleUrl)) {
                        article.webTypeLoadTime = System.currentTimeMillis();
                        dbHelper.updateWebLoadTime(article.groupId, article.webTypeLoadTime);
                    }
                }
            }
        }
    }

    /**
     * With animate, the adapter refreshes the comment row in the list. Otherwise it applies the
     * digg and redraws the list. The selection is cleared either way, and a comment from another
     * group is dropped.
     */
    void updateSelectedComment(boolean animate) {
        DetailPageViews views = getPageViews();
        if (views != null) {
            Comment comment = this.selectedComment;
            this.selectedComment = null;
            if (comment != null && views.header.articleItem != null && views.header.articleItem.groupId == comment.groupId) {
                if (animate) {
                    views.commentAdapter.refreshComment((CommentItem) comment, views.listView);
                } else {
                    views.commentAdapter.diggComment((CommentItem) comment, animate);
                    views.commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns null for an index outside articleItems, and for the null placeholder in single-item
     * mode.
     */
    protected ArticleItem getCurrentItem() {
        int index = getCurrentIndex();
        return articleItems != null && index >= 0 && index < articleItems.size() ? (ArticleItem) articleItems.get(index) : null;
    }

    /**
     * The adapter's load-more always pages the hot section.
     */
    @Override
    public void onLoadMore(boolean fromUser) {
        loadMoreComments(1);
    }

    protected Article getCurrentArticle() {
        ArticleItem item = getCurrentItem();
        return item != null ? item.article : null;
    }

    /**
     * Saves the setting and restyles the views at once.
     */
    public void setNightMode(boolean night) {
        appData.setNightMode(night);
        applyNightMode();
    }

    @Override
    public void disableSwipe() {
        if (swipeOverlay != null) {
            swipeOverlay.setSwipeEnabled(false);
        }
    }

    /**
     * In single-item mode at the task root, the app's launcher intent starts with quick_launch
     * after finish. In list mode the current position is written back into allItems before saving.
     * For example, allItems [A, X, B], articleItems [A, B] and currentIndex 1 save index 2.
     */
    void finishDetail() {
        if (singleItemMode) {
            Intent intent = null;
            if (isTaskRoot()) {
                intent = ToolUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            finish();
            if (intent != null) {
                intent.putExtra("quick_launch", true);
                startActivity(intent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else {
            if (allItems != null && !allItems.isEmpty()) {
                Intent intent = new Intent();
                int index = currentIndex;
                int indexOf;
                if (index >= 0 && index < articleItems.size()) {
                    ArticleItem item = (ArticleItem) articleItems.get(index);
                    indexOf = allItems.indexOf(item);
                    if (indexOf < 0) {
                        indexOf = index;
                    }
                } else {
                    indexOf = index;
                }
                // A negative result is saved as 0.
                int resultIndex = indexOf < 0 ? 0 : indexOf;
                listData.index = resultIndex;
                listData.items = allItems;
                appData.saveArticleListData(listData, listType, category);
                // -1 is Activity.RESULT_OK, telling the caller that listData was saved.
                setResult(-1, intent);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Reports visits longer than 3000 ms, for example 5000 ms, and skips shorter ones. The
     * duration goes in the slot onGroupEvent uses for the ad id. stay_page2 then reports the real
     * ad id for ad items.
     */
    void logStayTime() {
        if (stayGroupId > 0L && stayStartTime > 0L) {
            long duration = System.currentTimeMillis() - stayStartTime;
            if (duration > 3000L) {
                onGroupEvent("stay_page", stayGroupId, duration);
                if (stayAdId > 0L) {
                    onGroupEvent("stay_page2", stayGroupId, stayAdId);
                }
            }
        }
    }

    /**
     * Restyles the activity only when appData's night setting differs from the last applied one.
     * Then it recolours the title bars, toolbar, notify bar and progress clip, and calls
     * applyNightModeToPage for the page.
     */
    void applyNightMode() {
        if (isViewValid()) {
            boolean isNight = appData.isNightMode();
            if (isNight != nightMode) {
                nightMode = isNight;
                Resources resources = getResources();
                if (nightMode) {
                    rootView.setBackgroundResource(R.color.detail_activity_bg_color_night);
                    titleBarDivider.setBackgroundResource(R.color.detail_divider_night);
                    toolbarDivider.setBackgroundColor(resources.getColor(R.color.detail_divider_night));
                    commentCountView.setBackgroundColor(resources.getColor(R.color.action_comment_bg_night));
                    commentCountView.setTextColor(resources.getColor(R.color.action_comment_text_night));
                    toolBar.setBackgroundColor(resources.getColor(R.color.toolbar_bg_night));
                    if (notifyView != null && notifyViewCancel != null) {
                        UIUtils.setViewBackgroundWithPadding(notifyView, R.drawable.bg_notify_night);
                        UIUtils.setViewBackgroundWithPadding(notifyViewDivider, R.color.notify_view_divider_night);
                        notifyViewText.setTextColor(resources.getColor(R.color.list_notify_text_night));
                        notifyViewCancel.setTextColor(resources.getColor(R.color.list_notify_text_night));
                    }
                    UIUtils.setViewBackgroundWithPadding(loadProgressView, R.drawable.detail_title_bar_clip_night);
                } else {
                    rootView.setBackgroundResource(R.color.detail_activity_bg_color);
                    titleBarDivider.setBackgroundResource(R.color.detail_divider_day);
                    toolbarDivider.setBackgroundColor(resources.getColor(R.color.detail_divider_day));
                    commentCountView.setBackgroundColor(resources.getColor(R.color.action_comment_bg));
                    commentCountView.setTextColor(resources.getColor(R.color.action_comment_text));
                    toolBar.setBackgroundColor(resources.getColor(R.color.toolbar_bg));
                    if (notifyView != null && notifyViewCancel != null) {
                        UIUtils.setViewBackgroundWithPadding(notifyView, R.drawable.bg_notify);
                        UIUtils.setViewBackgroundWithPadding(notifyViewDivider, R.color.notify_view_divider);
                        notifyViewText.setTextColor(resources.getColor(R.color.list_notify_text));
                        notifyViewCancel.setTextColor(resources.getColor(R.color.list_notify_text));
                    }
                    UIUtils.setViewBackgroundWithPadding(loadProgressView, R.drawable.detail_title_bar_clip);
                }
                int urlColor;
                if (nightMode) {
                    urlColor = R.color.detail_title_bar_url_night;
                } else {
                    urlColor = R.color.detail_title_bar_url;
                }
                addressEdit.setTextColor(resources.getColor(urlColor));
                infoTitle.setTextColor(resources.getColor(urlColor));
                int backIcon = nightMode ? R.drawable.btn_back_detail_night : R.drawable.btn_back_detail;
                backBtn.setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0);
                int infoBackColor = nightMode ? R.drawable.btn_detail_title_bar_back_night : R.drawable.btn_detail_title_bar_back;
                infoBackBtn.setTextColor(resources.getColorStateList(infoBackColor));
                int moreIcon = nightMode ? R.drawable.btn_more_title_detail_night : R.drawable.btn_more_title_detail;
                moreBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, moreIcon, 0);
                int titleBarBg;
                if (nightMode) {
                    titleBarBg = R.drawable.detail_bg_titlebar_night;
                } else {
                    titleBarBg = R.drawable.detail_bg_titlebar;
                }
                titleBar.setBackgroundResource(titleBarBg);
                infoTitleBar.setBackgroundResource(titleBarBg);
                applyNightModeToPage(nightMode);
            }
        }
    }

    /**
     * Deleted articles do nothing. Banned articles disable the button instead of opening the
     * dialog.
     */
    void onWriteComment() {
        onEvent("write_button");
        ArticleItem item = getCurrentItem();
        Article article = null;
        if (item != null) {
            article = item.article;
        }
        if (article != null && !article.deleted) {
            if (article.banComment) {
                writeCommentBtn.setEnabled(false);
            } else {
                writeComment(article, "", 0L);
            }
        }
    }

    /**
     * With interactive comments off, it shows the hint. Otherwise it scrolls to the related header
     * (position 4) without forcing the bottom view.
     */
    void onViewComments() {
        if (!appData.isInteractiveCommentEnabled()) {
            showInteractiveCommentHint(1);
        } else {
            scrollToComments(false, 4, false);
        }
    }

    /**
     * Opens the display settings dialog for current, non-deleted articles. FontSettingsListener
     * receives the choices.
     */
    void showPreferences() {
        Article article = getCurrentArticle();
        if (article != null && !article.deleted) {
            onEvent("preferences");
            DetailMoreDialog2 dialog = new DetailMoreDialog2(this, appData, new FontSettingsListener(this));
            dialog.getWindow().setLayout(-2, -2);
            dialog.show();
        }
    }

    void onReport() {
        Article article = getCurrentArticle();
        if (article != null && !article.deleted) {
            onEvent("report_button");
            showFeedbackDialog();
        }
    }

    /**
     * isNormalArticle is true for articleType 0. The dialog also learns whether sharing to the
     * messaging app is available, and reports choices through onActionClick.
     */
    void showShareDialog() {
        Article article = getCurrentArticle();
        if (article != null && !article.deleted) {
            onEvent("share_button");
            boolean weixinAvailable = initWeixin();
            boolean isNormalArticle = article.articleType == 0;
            DetailMoreDialog dialog = new DetailMoreDialog(this, weixinAvailable, isNormalArticle, false, this);
            dialog.getWindow().setLayout(-2, -2);
            dialog.show();
        }
    }

    /**
     * SsoHelper sees the result first. Request 1003 replays a comment saved before login, but only
     * if login succeeded and the dialog isn't already open. Then the share helper and both QQ
     * handlers get their chance before the default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (SsoHelper.onActivityResult(requestCode, resultCode, intent)) {
            ssoResultHandled = true;
        } else if (requestCode == 1003) {
            Article article = getCurrentArticle();
            if (article != null && userSession.isLogin() && !commentDialog.isShowing()) {
                commentDialog.showReply(article, pendingAdId, pendingCommentText, pendingReplyId);
                pendingCommentText = null;
                pendingReplyId = 0L;
                pendingAdId = 0L;
            }
        } else if ((shareHelper == null || !shareHelper.handleRequestCode(requestCode)) && !QQShareHelper.handleResult(requestCode, resultCode, intent, shareCallback)
                && !QQShareHelper.handleQzoneResult(requestCode, resultCode, intent, shareCallback, true)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        finishDetail();
    }

    /**
     * The order matters. parseIntent runs before any views, and an unusable intent finishes the
     * activity. initViews creates adImageLoader, and initData creates the inflater and web
     * clients. initPageViews needs both and must come last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (USE_SMART_BAR) {
            setTheme(R.style.Theme_AppCompat_DeviceDefault);
            DisplayCompat.setWindowFlags(getWindow(), 1, 1);
            supportRequestWindowFeature(10);
            SmartBarHelper.setDisplayHomeAsUp(this, true);
            SmartBarHelper.setNavigationMode(this, 0);
        } else {
            supportRequestWindowFeature(10);
        }
        context = this;
        appData = ArticleAppData.getInstance();
        userSession = UserSession.getInstance();
        setContentView(R.layout.detail_activity);
        nightMode = false;
        firstResume = true;
        dbHelper = DBHelper.getInstance(this);
        if (!parseIntent()) {
            finish();
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("from_notification", false)) {
                showSplashAd = true;
            }
            // The screen height is cached once for checkAdImpression.
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            initViews();
            initData();
            initPageViews(findViewById(R.id.detail_page));
        }
    }

    /**
     * Adds write, comment and repost as action items, plus dislike, report and, when spam
     * reporting is on, a garbage entry. This happens only in smart bar mode. Otherwise the default
     * menu is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        if (!USE_SMART_BAR) {
            result = super.onCreateOptionsMenu(menu);
        } else {
            writeMenuItem = menu.add(0, R.id.menu_write, 0, R.string.detail_menu_write);
            MenuItemCompat.setShowAsAction(writeMenuItem, 2);
            writeMenuItem.setIcon(R.drawable.mz_writeicon_toolbar);
            commentMenuItem = menu.add(0, R.id.menu_comment, 0, R.string.detail_menu_comment);
            MenuItemCompat.setShowAsAction(commentMenuItem, 2);
            commentMenuItem.setIcon(R.drawable.mz_reviewicon_toolbar);
            repostMenuItem = menu.add(0, R.id.menu_repost, 0, R.string.detail_menu_repost);
            MenuItemCompat.setShowAsAction(repostMenuItem, 2);
            repostMenuItem.setIcon(R.drawable.mz_reposticon_toolbar);
            dislikeMenuItem = menu.add(0, R.id.menu_dislike, 0, R.string.detail_feedback_item_dislike);
            reportMenuItem = menu.add(0, R.id.menu_report, 0, getString(R.string.detail_feedback_item_report));
            if (appData.getSpamReportType() >= 0) {
                garbageMenuItem = menu.add(0, R.id.menu_garbage, 0, getString(R.string.detail_feedback_item_garbage));
            }
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    /**
     * Stops every loader and image loader, releases the comment adapter, detaches the image
     * provider and closes the comment popup. The loader null checks cover a finish from onCreate
     * before initData ran.
     */
    @Override
    protected void onDestroy() {
        if (toastPopup != null) {
            toastPopup.dismiss();
        }
        if (adImageLoader != null) {
            adImageLoader.destroy();
        }
        if (loaderQueue != null) {
            loaderQueue.stop();
        }
        DetailPageViews views = this.pageViews;
        if (views != null) {
            views.commentAdapter.onDestroy();
        }
        if (contentLoader != null) {
            contentLoader.stop();
        }
        if (detailLoader != null) {
            detailLoader.stop();
        }
        if (refreshLoader != null) {
            refreshLoader.stop();
        }
        if (commentLoader != null) {
            commentLoader.stop();
        }
        if (infoLoader != null) {
            infoLoader.stop();
        }
        if (largeImageLoader != null) {
            largeImageLoader.destroy();
        }
        ImageProvider.detach(this);
        dismissCommentPopup();
        super.onDestroy();
    }

    /**
     * In smart bar mode each item is dispatched to the same action as its toolbar button. Unknown
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean result;
        if (!USE_SMART_BAR) {
            result = super.onOptionsItemSelected(item);
        } else {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_write) {
                onWriteCommentMenu();
            } else if (itemId == R.id.menu_comment) {
                onViewComments();
            } else if (itemId == R.id.menu_repost) {
                showShareDialog();
            } else if (itemId == R.id.menu_dislike) {
                toggleDislike();
            } else if (itemId == R.id.menu_report) {
                Article article = getCurrentArticle();
                if (article != null) {
                    reportArticle(article);
                }
            } else {
                if (itemId != R.id.menu_garbage) {
                    return super.onOptionsItemSelected(item);
                }
                Article article = getCurrentArticle();
                if (article != null) {
                    reportGarbage(article);
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Logs the visit only if it belongs to the page being shown with content requested. The stay
     * fields are reset either way, and onResume starts a new visit.
     */
    @Override
    protected void onPause() {
        DetailPageViews views = this.pageViews;
        Article article = null;
        if (views != null && views.item != null && views.item.isArticle()) {
            article = views.item.article;
        }
        if (article != null && views.contentRequested && article.groupId == stayGroupId) {
            logStayTime();
        }
        stayStartTime = 0L;
        stayGroupId = 0L;
        stayAdId = 0L;
        if (views != null) {
            views.commentAdapter.onPause();
            CompatUtils.pauseWebView(views.webView);
            WebViewConfig.onPause(context, views.webView);
        }
        // Persists app data on every pause.
        appData.saveData();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        if (USE_SMART_BAR) {
            updateReportMenu();
            updateDislikeMenu();
            result = true;
        }
        return result;
    }

    /**
     * The first resume binds the page and logs enter, go_detail and the notification event. Every
     * resume reapplies night mode and font size, resumes the loaders and the WebView, and restarts
     * the visit timer for a requested page.
     */
    @Override
    protected void onResume() {
        Article article = null;
        super.onResume();
        if (firstResume) {
            firstResume = false;
            onEvent("enter");
            if (fromNotification) {
                AppLog.onEvent(this, "apn", "notice", null, itemId, 0L);
            }
            ArticleItem item = getCurrentItem();
            bindPage(item);
            long groupId = itemId;
            long adId;
            if (item != null && item.article != null) {
                groupId = item.article.groupId;
                adId = item.adId;
            } else {
                adId = 0L;
            }
            logGoDetail(groupId, adId);
            try {
                checkBaofengPrompt();
            } catch (Exception e1) {}
        }
        applyNightMode();
        fontSizePref = appData.getFontSizePref();
        contentLoader.resume();
        detailLoader.resume();
        refreshLoader.resume();
        commentLoader.resume();
        infoLoader.resume();
        if (largeImageLoader != null) {
            largeImageLoader.resume();
        }
        DetailPageViews views = this.pageViews;
        views.commentAdapter.onResume();
        CompatUtils.resumeWebView(views.webView);
        Article pageArticle;
        long adId;
        if (views != null && views.item != null && views.item.isArticle()) {
            pageArticle = views.item.article;
            adId = views.item.adId;
        } else {
            adId = 0L;
            pageArticle = null;
        }
        if (pageArticle != null && views != null && views.contentRequested) {
            stayStartTime = System.currentTimeMillis();
            stayGroupId = pageArticle.groupId;
            stayAdId = adId;
        } else {
            stayStartTime = 0L;
            stayGroupId = 0L;
            stayAdId = 0L;
        }
        ArticleItem item = getCurrentItem();
        if (item != null && item.isArticle()) {
            article = item.article;
        }
        if (article != null) {
            updateToolbar(article, favorBtn);
        }
        // After an SSO result the user info is checked. Otherwise the splash ad may show once, for
        // activities opened from a notification.
        if (ssoResultHandled) {
            UserSession.checkUserInfo(this, true, true);
        } else {
            SplashAdActivity.showIfNeeded(this, showSplashAd);
            showSplashAd = false;
        }
        ssoResultHandled = false;
        if (adImageLoader != null) {
            adImageLoader.resume();
        }
    }

    /**
     * Pauses the loaders and stops the image loaders. onResume resumes them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adImageLoader != null) {
            adImageLoader.stop();
        }
        if (pageViews != null) {
            pageViews.commentAdapter.onStop();
        }
        contentLoader.pause();
        detailLoader.pause();
        refreshLoader.pause();
        commentLoader.pause();
        infoLoader.pause();
        if (largeImageLoader != null) {
            largeImageLoader.stop();
        }
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        actionModeStarted = false;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionModeStarted = true;
    }

    /**
     * Shows the loading dialog whose weak reference onShareContentLoaded checks, then loads the
     * content. Cancelling the dialog makes the later content result do nothing.
     */
    void loadShareContent() {
        Article article = getCurrentArticle();
        if (article != null) {
            Dialog dialog = new Dialog(this, R.style.detail_loading_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(-2, -2);
            dialog.getWindow().setGravity(17);
            dialog.setContentView(R.layout.detail_loading_dlg);
            loadingDialogRef = new WeakReference<>(dialog);
            dialog.show();
            contentLoader.loadData(Long.valueOf(article.groupId), article, null, null);
        }
    }

    /**
     * Returns true when the API is ready. The first call registers it, while later calls after a
     * failure return false without trying again.
     */
    boolean initWeixin() {
        boolean available = true;
        if (wxApi == null) {
            if (wxInitTried) {
                available = false;
            } else {
                wxInitTried = true;
                String appId = this.appData.getWeixinAppId();
                if (!StringUtils.isEmpty(appId)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                    if (!wxApi.registerApp(appId)) {
                        wxApi = null;
                    }
                    Logger.d("DetailActivity",
                            "init Wx: " + (System.currentTimeMillis() - currentTimeMillis));
                }
                if (wxApi == null) {
                    available = false;
                }
            }
        }
        return available;
    }

    /**
     * Shares title, share url and download link as plain text. Articles without a title do
     * nothing.
     */
    protected void shareBySystem() {
        Article article = getCurrentArticle();
        if (article != null && !StringUtils.isEmpty(article.title)) {
            MobClickCombiner.onEvent(this, "xiangping", "system_share");
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String shareUrl = article.getShareUrl("android_share");
            intent.putExtra("android.intent.extra.TEXT",
                    String.format(getString(R.string.system_share_fmt), article.title, shareUrl, getString(R.string.app_download_link)));
            intent.putExtra("android.intent.extra.SUBJECT", String.format(getString(R.string.share_subject_fmt), article.title));
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.action_system_share));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    /**
     * Creates the caches, the five loaders with their callbacks, the web clients and the
     * deleted-article html. It runs after initViews and before initPageViews, which reads the
     * inflater and web clients set here.
     */
    void initData() {
        inflater = LayoutInflater.from(this);
        fontSizePref = appData.getFontSizePref();
        density = getResources().getDisplayMetrics().density;
        bgColor = getResources().getColor(R.color.activity_bg_color);
        bgColorNight = getResources().getColor(R.color.activity_bg_color_night);
        infoCache = new LruCacheMap(8, 8);
        commentCache = new LruCacheMap(8, 8);
        detailLoader = new AsyncLoader(detailLoadCallback);
        contentLoader = new AsyncLoader(6, 1, contentLoadCallback);
        refreshLoader = new AsyncLoader(6, 2, refreshCallback);
        infoLoader = new AsyncLoader(4, 1, infoLoadCallback);
        commentLoader = new AsyncLoader(4, 1, commentLoadCallback);
        imageHelper = new ShareAction(context);
        loaderQueue = new AsyncLoaderQueue();
        webViewClient = new DetailWebViewClient(this);
        webChromeClient = new DetailChromeClient(this);
        ImageProvider.attach(this);
        deletedText = context.getString(R.string.info_article_deleted);
        StringBuilder builder = new StringBuilder();
        builder.append("<p style=\"text-align: center\">").append(deletedText).append("</p>");
        deletedHtml = builder.toString();
        infoLayerDisabled = appData.isInfoLayerDisabled();
    }

    // Refreshes the current page state and preloads the next few articles.
    void onPageSelected() {
        // A page with a known article restarts the visit timer when content was requested, and is
        // marked read once loaded.
        int hideProgress = 1;
        int index = getCurrentIndex();
        DetailPageViews views = getPageViews();
        Article article;
        long adId;
        if (views != null && views.item != null && views.item.article != null) {
            article = views.item.article;
            adId = views.item.adId;
        } else {
            adId = 0L;
            article = null;
        }
        stayStartTime = 0L;
        stayGroupId = 0L;
        stayGroupId = 0L;
        if (article != null) {
            if (views.pageLoaded) {
                markRead(article);
            }
            if (views.contentRequested) {
                stayStartTime = System.currentTimeMillis();
                stayGroupId = article.groupId;
                stayAdId = adId;
            }
        }
        // In list mode, an article page that was neither requested nor is loading gets its content
        // bound here.
        if (!singleItemMode && article != null && !views.contentRequested && views.loadingProgress.getVisibility() != View.VISIBLE) {
            bindContent(views, article, article.groupId, adId, true);
        }
        int size = articleItems.size();
        List requests = new ArrayList<>();
        // Preloads details of up to five following articles not loaded yet. For example, at index
        // 2 of 10 it considers 3..7, and near the end it stops at the last item.
        for (int i = 0; i < 5; i++) {
            index++;
            if (index >= size) {
                break;
            }
            ArticleItem item = (ArticleItem) articleItems.get(index);
            Article next;
            if (item != null) {
                next = item.article;
            } else {
                next = null;
            }
            if (next != null && !next.detailLoaded) {
                requests.add(new LoaderRequest(Long.valueOf(next.groupId), next, null, null));
            }
        }
        if (!requests.isEmpty()) {
            detailLoader.loadDataList(requests);
        }
        // A web page still loading keeps the bar visible at its progress. Otherwise the bar is
        // hidden after the usual delay.
        if (views != null && views.isWebType) {
            int progress = views.webView.getProgress();
            if (progress > 0 && progress < 100) {
                showLoadProgress(progress);
                hideProgress = 0;
            }
        }
        if (hideProgress != 0) {
            scheduleHideProgress();
        }
        Article current = getCurrentArticle();
        CommentData data = current != null ? (CommentData) commentCache.get(Long.valueOf(current.groupId)) : null;
        if (views != null) {
            bindComments(views, current, data);
        }
    }

    /**
     * Reloads the page's article, or the intent's itemId in single-item mode before any item
     * exists. The retry view is replaced by the loading progress.
     */
    void retryLoadDetail() {
        DetailPageViews views = getPageViews();
        if (views != null) {
            ArticleItem item = views.item;
            long groupId = itemId;
            if (singleItemMode || item != null) {
                Article article;
                if (item != null) {
                    article = item.article;
                } else {
                    article = null;
                }
                long loadId = article != null ? article.groupId : groupId;
                views.loadingProgress.setVisibility(View.VISIBLE);
                views.retryView.setVisibility(View.GONE);
                detailLoader.loadData(Long.valueOf(loadId), article, null, null);
            }
        }
    }

    DetailPageViews getPageViews() {
        return pageViews;
    }

    /**
     * Replies only to the comment selected in the page's own group, prefilled with its reply
     * prefix. A mismatched selection is cleared.
     */
    void replySelectedComment() {
        DetailPageViews views = getPageViews();
        if (views != null && views.item != null && views.item.article != null) {
            Article article = views.item.article;
            Comment comment = this.selectedComment;
            if (comment != null && views.item.article.groupId == comment.groupId) {
                writeComment(article, comment.getReplyPrefix(userSession), comment.id);
            } else {
                this.selectedComment = null;
            }
        }
    }

    /**
     * Fades out both progress views, resets the clip level and swaps the refresh icon back.
     * isLoading false then makes reloadOrStop reload.
     */
    void hideLoadProgress() {
        if (!isActivityGone()) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            if (loadProgressView.getVisibility() == View.VISIBLE) {
                loadProgressView.setAnimation(animation);
                loadProgressView.setVisibility(View.GONE);
            }
            loadProgressDrawable.setLevel(0);
            if (htmlProgressBar.getVisibility() == View.VISIBLE) {
                htmlProgressBar.startAnimation(animation);
                htmlProgressBar.setVisibility(View.GONE);
            }
            if (appData.isNightMode()) {
                addressRefreshBtn.setImageResource(R.drawable.titlebar_refresh_detail_night);
            } else {
                addressRefreshBtn.setImageResource(R.drawable.titlebar_refresh_detail);
            }
            isLoading = false;
        }
    }

    /**
     * Hides the bar after 500 ms. A new showLoadProgress cancels message 14, so a page that
     * resumes loading keeps the bar.
     */
    void scheduleHideProgress() {
        handler.removeMessages(14);
        handler.sendEmptyMessageDelayed(14, 500L);
    }

    // Whether pulling this article past its end may bring in its comments, so the hint shows.
    boolean canShowDragHint(Article article) {
        return article != null && !isScrollOverDisabled(article);
    }

    // The title bar's refresh button: stops the page while it loads, reloads it once loaded.
    void reloadOrStop() {
        DetailPageViews views = getPageViews();
        if (views != null) {
            if (isLoading) {
                views.webView.stopLoading();
                hideLoadProgress();
            } else {
                views.webView.reload();
            }
        }
    }

    /**
     * Removes the full-screen view and tells the WebChromeClient it was hidden. With no view shown
     * it only drops the callback.
     */
    void hideCustomView() {
        if (customView == null) {
            customViewCallback = null;
        } else {
            customViewLayout.setVisibility(View.GONE);
            customViewLayout.removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }
}
