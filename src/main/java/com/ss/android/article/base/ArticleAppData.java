package com.ss.android.article.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ss.android.article.base.activity.AddFriendActivity;
import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.RecommendActivity;
import com.ss.android.article.base.activity.SocialMyProfileActivity;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.activity.MainActivity;
import com.ss.android.article.base.activity.ArticleImpressionHandler;
import com.ss.android.article.base.activity.AdAreaListener;
import com.ss.android.article.base.activity.CachedItem;
import com.ss.android.article.base.activity.MainFragment;
import com.ss.android.article.base.activity.ProfileListFragment;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendMessageActvity;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.CategoryTip;
import com.ss.android.article.base.app.CommentWriteBar;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.article.base.app.ArticleListState;
import com.ss.android.article.base.app.ArticleListData;
import com.ss.android.article.base.app.ActionTrigger;
import com.ss.android.article.base.app.PgcLikeListManager;
import com.ss.android.article.base.app.SuggestUserListManager;
import com.ss.android.article.base.app.ArticleUpdateList;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.ActivityCountLoader;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.SessionListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.IntListParser;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.EditorCompat;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.cache.MessageHandler;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.CacheSizeListener;
import com.ss.android.newmedia.SettingsListener;
import com.ss.android.newmedia.CellHandler;
import com.ss.android.newmedia.ListMergeUtils;
import com.ss.android.newmedia.MediaConfig;
import com.ss.android.newmedia.ad.AdItem;
import com.ss.android.newmedia.app.SplashHelper;
import com.ss.android.newmedia.data.UrlRouteActivity;
import com.ss.android.newmedia.recommend.RecommendHelper;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.ActivityDialog;
import com.ss.android.sdk.activity.social.CountListener;
import com.ss.android.sdk.activity.social.ReportOption;
import com.ss.android.sdk.activity.social.SocialProfileFragment;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.UpdateListManager;
import com.ss.android.sdk.app.relation.RelationCountTask;
import com.ss.android.sdk.app.relation.UpdateCountTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAppData extends BaseAppData implements SessionListener, ListCallback {
    public static int sNightModeDefault = -1;
    public static int sNightModeCurrent = -1;
    /**
     * Weak reference to the main activity, set by setActivityRef and read by getActivityRef, so
     * this long-lived singleton does not keep a finished activity reachable; onSyncTaskDone uses
     * it to push new category tips to that activity's fragments.
     */
    private WeakReference activityRef2;
    protected AdAreaListener adAreaListener;
    protected ActivityCountLoader appPushManager;
    protected RelationCountTask appShareManager;
    /**
     * Stored as an int and written to preferences at once by setAllowAppActivity, only when the
     * value actually changes.
     */
    protected int allowAppActivity;
    protected int allowDownloadBaofeng;
    protected int allowDxWidget;
    /**
     * Built lazily by getLocalJsPath as the file android.js in the app's files directory, together
     * with androidJsPath, the first time a script path is asked for.
     */
    protected File androidJsFile;
    protected String androidJsPath;
    protected long androidJsCheckTime;
    protected long appActivityViewCursor;
    protected String appName2;
    protected String articleContentHostList;
    /**
     * Seconds; loadSettings defaults it to 600 and applySettings accepts only positive server
     * values, capped at 3600.
     */
    protected int articleExpireSeconds;
    protected String articleHostList;
    /**
     * The four category timing values are seconds from server settings; the getters further down
     * apply the defaults and caps, and applySettings accepts only positive values for them.
     */
    protected int categoryForceStreamInterval;
    protected int categoryRefreshInterval;
    protected int categoryTipInterval;
    protected int categoryTipDuration;
    /**
     * Counts attempts to show the dislike dialog, up to 2; isDislikeDialogDue becomes true at 2
     * while hasShownDislikeDialog is still false.
     */
    protected int dislikeDialogCount;
    protected boolean disableArticleInfoLayer;
    protected boolean firstOffline;
    protected boolean flowSplashShown;
    protected PgcLikeListManager pgcLikeFetcher;
    protected SuggestUserListManager suggestUsersFetcher;
    protected int fontSize;
    protected boolean hackWebcoreHandlerAll;
    protected boolean hackWebcoreHandler;
    protected boolean hackWebcoreHandlerZte;
    protected boolean hasShownDislikeDialog;
    protected boolean interactiveEnabled;
    protected int jsVersion;
    protected String jsMd5;
    protected String jsUrl;
    protected int largeImageButtonMode;
    /**
     * Time of the last impression send or cache; flushImpressions sends only when more than 25000
     * ms have passed since this.
     */
    long lastImpressionFlush;
    long lastImpressionTime;
    protected long lastPrefetchTime;
    protected long lastJsCheckTime;
    protected int lastHintBaofengVersion;
    protected String localCityName;
    protected int loadImageMode;
    /**
     * -1 hides the login tip for good; any other value is the time it was last shown, and
     * isLoginTipDue waits three days (259200000 ms) after it. The initial 0 makes the tip due at
     * once.
     */
    protected long loginTipTime;
    protected int listCommentMode;
    long lastAutoSyncTime;
    /**
     * 0 turns impression recording off; -1 (the default) and other values pick the per-category id
     * map size in recordImpression.
     */
    protected int maxImpressionCount;
    protected String openSrcWithBrowserList;
    /**
     * Integer array parsed from openSrcWithBrowserList; loadSettings and applySettings both
     * re-parse it whenever the string is set, so the two stay in step.
     */
    protected int[] openSrcWithBrowserArray;
    protected String repostInputHint;
    protected String reportOptions;
    /**
     * Lazily parsed cache of reportOptions; applySettings sets it to null when the JSON text
     * changes, so getReportOptions parses again on the next call.
     */
    protected List reportOptionList;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected boolean prefetchRunning;
    protected int refreshListMode;
    protected String reportUserOptions;
    protected List reportUserOptionList;
    /**
     * Returned as is by getAppTabs, so every caller shares this one array.
     */
    static final ListType[] sSupportedTypes = {ListType.ARTICLE};
    /**
     * Version of the script already saved on the device; getLocalJsPath returns a path only while
     * it is above 3400.
     */
    protected int savedJsVersion;
    protected String savedJsMd5;
    protected int sendEveryItemShow;
    protected boolean showAbstract;
    protected boolean socialLoggedIn;
    protected boolean ssoIntroShown;
    protected boolean switchDomain;
    protected int useImageQqShare;
    protected boolean extraOption;
    /**
     * runPendingSync sets this before starting a CategoryTipTask and starts nothing while it is
     * true, so at most one tip request runs at a time.
     */
    boolean syncRunning;
    /**
     * Queued tip requests keyed by category in insertion order; getCategoryTip removes and re-adds
     * a category so it moves to the end, and runPendingSync takes the last entry.
     */
    LinkedHashMap pendingSyncTasks;
    /**
     * Category name to ImpressionIdMap of group ids; the map object is also the lock for
     * impressionGroupId, the cache fields and lastImpressionFlush in setImpressionGroup,
     * onLogSessionBatch and recordImpression.
     */
    final HashMap impressionMap;
    /**
     * Log session the impressions in impressionMap belong to; 0 after onLogSessionBatch has
     * attached them to that session's batch, which also stops flushImpressions from sending.
     */
    long impressionGroupId;
    /**
     * JSON text of the impressions of an earlier session, with that session's id in
     * impressionCacheSession; onLogSessionBatch attaches it when a batch for that id arrives, then
     * empties both.
     */
    String impressionCache;
    long impressionCacheSession;
    /**
     * Set once on the first log batch that is not for the current group, so the cached impressions
     * are read from preferences only then; nothing shown here clears it.
     */
    volatile boolean impressionFlushing;
    /**
     * Shared item caches: handleMessage looks up repinned articles in feedStateMain by item key,
     * mergeArticleItems uses the main and secondary caches, and filterByMode picks left or right.
     */
    protected MessageHandler feedStateMain;
    protected MessageHandler feedStateSecondary;
    protected MessageHandler feedStateLeft;
    protected MessageHandler feedStateRight;
    /**
     * Saved list states keyed by buildStateKey; saveListState and the two-argument getListState
     * use this map, and clearStates empties it with the other two maps.
     */
    protected HashMap recentStates;
    protected HashMap essayStates;
    protected HashMap imageStates;
    /**
     * Per-category CategoryState (refresh time, tip text and timers, top id), created on demand by
     * the setters and reset as a whole by refreshStates when the signed-in user changes.
     */
    protected final HashMap categoryStates;
    private String pendingSyncKey;
    private int pendingSyncType;
    /**
     * Id of the user seen as signed in, or -1 when signed out; checkSocialStateChanged compares
     * the session against it.
     */
    private long socialUserId;
    private boolean closeShakeHand;
    private long appActivityId;
    private int detailReportType;
    private String detailReportText;
    private int lazyLoadPolicy;
    /**
     * Both lists are created lazily on first request and kept; later calls ignore their context
     * argument.
     */
    protected ArticleUpdateList secondaryWechatApi;
    protected ArticleUpdateList primaryWechatApi;
    private ImageInfoItem feedTask;
    private Article currentFeedItem;
    private ListType currentCategoryType;
    private String currentCategoryName;
    /**
     * -1 until setDownloadId stores a non-negative id; onSocialUpdate only reacts to an update
     * whose id equals it.
     */
    private long downloadAppId;
    /**
     * Package-added receiver, registered at most once in onSocialUpdate and unregistered and set
     * back to null in cleanupDownloadReceiver.
     */
    private BroadcastReceiver downloadReceiver;
    private String lastCity;
    private boolean lastCityChanged;
    private boolean recommendShown;
    private String reportContent;
    private CachedItem pendingWxShare;
    private long lastRepinTime;
    private CountListener countListener;
    /**
     * Listeners are held in a WeakContainer and called from applySettings whenever a server
     * setting changed a stored value.
     */
    private final WeakContainer settingsListeners = new WeakContainer();

    /**
     * Handles two ad item types, own_applist opening the recommendation screen and wap_app opening
     * the in-app browser; any other type does nothing, as do null arguments. Any exception,
     * including the IllegalStateException from getInstance2 before initialization, is caught and
     * only logged.
     */
    public static void openAdItem(Activity activity, AdItem info) {
        if (activity != null && info != null) {
            try {
                ArticleAppData data = getInstance2();
                String type = info.type;

                if ("own_applist".equals(type)) {
                    Intent it = new Intent(activity, RecommendActivity.class);
                    String pkgName = data.getAppContext().getPackageName();
                    Bundle args = new Bundle();
                    RecommendHelper.fillArguments(activity, args, pkgName);
                    it.putExtras(args);

                    getInstance2().setForceRefresh(false);
                    activity.startActivity(it);
                } else {
                    if ("wap_app".equals(type)) {
                        String url = info.url;
                        if (StringUtils.isEmpty(url)) {
                            // An item without its own address falls back to this fixed page, and
                            // one without a title uses the recommend setting string.
                            url = "http://api.feed.example/2/wap/app/";
                        }

                        String title = info.title;
                        if (StringUtils.isEmpty(title)) {
                            title = activity.getString(R.string.setting_recommend);
                        }

                        Intent it = new Intent(activity, BrowserActivity.class);
                        it.putExtra("title", title);
                        StringBuilder url_with_param = new StringBuilder(url);
                        // The common request parameters are appended to the address inside the
                        // builder before it is parsed into the intent's data URI.
                        NetworkUtils.appendCommonParams(url_with_param);
                        it.setData(Uri.parse(url_with_param.toString()));
                        activity.startActivity(it);
                        return;
                    }

                    // Types other than own_applist and wap_app are ignored.
                    return;
                }
            } catch (Exception e) {
                AppLogger.d("Article", "openAdItem exception: " + e);
            }

        }
    }

    /**
     * Returns true and updates socialUserId when the session now belongs to a different user or
     * was signed out after a user had been seen. Example: stored -1, sign-in as 42 gives true and
     * stores 42; a second call gives false; after sign-out it stores -1 and gives true once.
     */
    private boolean checkSocialStateChanged() {
        boolean changed = false;
        SessionManager sm = SessionManager.getInstance();
        if (sm.isLogin()) {
            if (this.socialUserId != sm.getUserId()) {
                this.socialUserId = sm.getUserId();
                changed = true;
            }
        } else if (this.socialUserId > 0L) {
            this.socialUserId = -1L;
            changed = true;
        }

        return changed;
    }

    /**
     * Starts a tip request for the most recently queued category unless one is already running.
     * The entry stays in pendingSyncTasks; onSyncTaskDone removes it when that same task finishes
     * and then calls back here for the next one.
     */
    private void runPendingSync() {
        if (!this.syncRunning) {
            Iterator lastKey = this.pendingSyncTasks.keySet().iterator();

            // walk to the most recently queued category
            String pending;
            // The empty loop only walks the key set, leaving pending as the last key in insertion
            // order, or null when nothing is queued.
            for (pending = null; lastKey.hasNext(); pending = (String) lastKey.next()) {
                ;
            }

            CategoryTip pendingTip = null;
            if (pending != null) {
                pendingTip = (CategoryTip) this.pendingSyncTasks.get(pending);
            }

            if (pendingTip != null) {
                this.syncRunning = true;
                (new CategoryTipTask(this)).execute(new CategoryTip[]{pendingTip});
            }
        }
    }

    /**
     * Type 1 builds a key per category, while types 2, 3 and 4 each share one key whatever the
     * category; any other type gives null, which callers treat as unknown. Example: (1, "news")
     * gives "_recent_news", and (3, "news") gives "_search_".
     */
    private static String buildStateKey(int type, String category) {
        String key = null;
        switch (type) {
            case 1:
                key = "_recent_" + category;
                break;
            case 2:
                key = "_favor_";
                break;
            case 3:
                key = "_search_";
                break;
            case 4:
                key = "_pgc_";
        }

        return key;
    }

    /**
     * Builds an array of objects, each with a category and its group ids under "groups", in the
     * map's key order. Returns null when impressionMap is empty, and skips categories whose id map
     * is empty, so the array can also come back empty.
     */
    private JSONArray buildImpressionJson() throws JSONException {
        JSONArray catArray = null;
        if (!this.impressionMap.isEmpty()) {
            catArray = new JSONArray();
            Iterator entries = this.impressionMap.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String category = (String) entry.getKey();
                ImpressionIdMap ids = (ImpressionIdMap) entry.getValue();
                if (!ids.isEmpty()) {
                    JSONArray idArray = new JSONArray();
                    Iterator idIterator = ids.keySet().iterator();

                    while (idIterator.hasNext()) {
                        Long value = (Long) idIterator.next();
                        idArray.put(value);
                    }

                    JSONObject categoryObject = new JSONObject();
                    categoryObject.put("category", category);
                    categoryObject.put("groups", idArray);
                    catArray.put(categoryObject);
                }
            }
        }

        return catArray;
    }

    /**
     * Starts the script update task only when the server gave a version above 3400 together with
     * an md5 and a url, no task is running, at least 900000 ms (15 minutes) have passed since the
     * last check and the network is up. prefetchRunning and lastJsCheckTime are set before the
     * task starts, so repeated calls meanwhile start nothing.
     */
    private void maybeCheckJsUpdate() {
        if (3400 < this.jsVersion && !this.prefetchRunning && !StringUtils.isEmpty(this.jsMd5) && !StringUtils.isEmpty(this.jsUrl)) {
            long now = System.currentTimeMillis();
            if (now - this.lastJsCheckTime >= 900000L && NetworkUtils.isNetworkAvailable(this.context)) {
                this.prefetchRunning = true;
                this.lastJsCheckTime = now;
                (new JsUpdateTask(this)).execute(new Void[0]);
            }
        }

    }

    /**
     * Logs the install event through EventLogger when the base's activity is still alive,
     * otherwise through AppLog without a context, then unregisters the package receiver. Logging
     * failures are swallowed so the unregister step still runs, and the field is cleared only
     * after a successful unregister.
     */
    final void cleanupDownloadReceiver() {
        Activity act = null;

        try {
            // activityRef here is the base class's reference, not activityRef2.
            if (this.activityRef != null) {
                act = (Activity) this.activityRef.get();
            }

            if (act != null) {
                EventLogger.onEvent(act, "detail", "video_app_installed");
            } else {
                AppLog.onEvent(act, "umeng", "detail", "video_app_installed", 0L, 0L);
            }
        } catch (Exception e) {
            ;
        }

        if (this.downloadReceiver != null) {
            try {
                this.context.unregisterReceiver(this.downloadReceiver);
                this.downloadReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Throws IllegalStateException when sAppData is unset or is not an ArticleAppData; getInst and
     * getInstance return the same object.
     */
    public static ArticleAppData getInstance2() {
        if (!(sAppData instanceof ArticleAppData)) {
            throw new IllegalStateException("AppData not init or invalid");
        } else {
            return (ArticleAppData) sAppData;
        }
    }

    public static ArticleAppData getInst() {
        return getInstance2();
    }

    public static ArticleAppData getInstance() {
        return getInstance2();
    }

    /**
     * Sends the current impressions for the active group at most once per 25000 ms. Example: last
     * flush at 10000 and now 30000 gives a gap of 20000, so nothing is sent; at 36000 the gap is
     * 26000 and a send starts. The map is not cleared here; an empty map makes buildImpressionJson
     * return null, and the resulting exception is caught after lastImpressionFlush was already
     * moved.
     */
    private void flushImpressions(long now) {
        if (this.impressionGroupId > 0L && now - this.lastImpressionFlush > 25000L) {
            this.lastImpressionFlush = now;

            try {
                JSONArray impressions = this.buildImpressionJson();
                (new ImpressionSendTask(this, this.impressionGroupId, impressions.toString())).execute(new Void[0]);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Parses a JSON array of strings, dropping empty items. Returns null for an empty input, an
     * empty array or text that fails to parse; one unreadable element discards the whole list.
     * Example: ["a","","b"] gives [a, b], and [] gives null.
     */
    private List parseStringList(String listStr) {
        List list = null;
        if (!StringUtils.isEmpty(listStr)) {
            try {
                JSONArray array = new JSONArray(listStr);
                int count = array.length();
                if (count > 0) {
                    list = new ArrayList();

                    for (int i = 0; i < count; ++i) {
                        String item = array.getString(i);
                        if (!StringUtils.isEmpty(item)) {
                            list.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                list = null;
            }
        }

        return list;
    }

    public void setActivityRef(MainActivity context) {
        this.activityRef2 = new WeakReference(context);
    }

    public void setAdAreaListener(AdAreaListener listener) {
        this.adAreaListener = listener;
    }

    /**
     * Stores a new ListState built from the given one under the key for type and category; a null
     * state is stored as null, which getListState treats like a missing entry. Unknown types are
     * ignored.
     */
    public void saveListState(ListState state, int type, String category) {
        String key = buildStateKey(type, category);
        if (key != null) {
            ListState newState = null;
            if (state != null) {
                newState = new ListState(state);
            } else {
                newState = state;
            }

            this.recentStates.put(key, newState);
        }

    }

    /**
     * Always returns a copy so callers can change it freely. Returns null for an unknown type.
     * Only type 1 keeps its saved refreshable flag; every other type is forced to false.
     */
    public ListState getListState(int type, String category) {
        String key = buildStateKey(type, category);
        ListState state;
        if (key == null) {
            state = null;
        } else {
            ListState saved = (ListState) this.recentStates.get(key);
            if (saved != null) {
                state = new ListState(saved);
            } else {
                state = new ListState();
            }

            if (type != 1) {
                state.refreshable = false;
            }
        }

        return state;
    }

    /**
     * Unlike getListState, an unknown type gets a fresh state rather than null, and the
     * refresh rule is reversed: type 1 is the one forced to false. Only ESSAY and IMAGE lists
     * have saved states; other list types always start fresh.
     */
    public ArticleListState getListState(int type, String category, ListType listType) {
        String key = buildStateKey(type, category);
        ArticleListState state;
        if (StringUtils.isEmpty(key)) {
            state = new ArticleListState();
        } else {
            ArticleListState saved;
            if (listType == ListType.ESSAY) {
                saved = (ArticleListState) this.essayStates.get(key);
            } else if (listType == ListType.IMAGE) {
                saved = (ArticleListState) this.imageStates.get(key);
            } else {
                saved = null;
            }

            if (saved != null) {
                state = new ArticleListState(saved);
            } else {
                state = new ArticleListState();
            }

            if (type == 1) {
                state.canRefresh = false;
            }
        }

        return state;
    }

    /**
     * The list a detail page was opened from, as saved by saveListState: its items, the opened
     * position, and whether it can still refresh or load more. Null for an unknown type.
     */
    public ArticleListData getArticleListData(int type, String category) {
        // Uses the two-argument getListState, so the type rules and null for an unknown type apply
        // here too.
        ListState state = this.getListState(type, category);
        if (state == null) {
            return null;
        }
        ArticleListData data = new ArticleListData();
        data.items = state.list;
        data.index = state.offset;
        // pullEnabled ends up false for every type but 1, because getListState forces refreshable
        // off for them.
        data.pullEnabled = state.refreshable;
        data.loadMoreEnabled = state.hasMore;
        return data;
    }

    public void setListState(ListState state, int type, String category) {
        this.saveListState(state, type, category);
    }

    /**
     * Removes the queued entry only if it is this very task object, so a newer request queued for
     * the same category stays. The result is applied only while the category still has the task's
     * top id: success stores the text and fetch time, failure stores the fail time that
     * getCategoryTip waits 20000 ms after. The main activity's fragments are then told, and the
     * next queued request runs if the network is up.
     */
    void onSyncTaskDone(CategoryTip task) {
        if (task != null) {
            CategoryTip oldTask = (CategoryTip) this.pendingSyncTasks.get(task.category);
            if (task == oldTask) {
                this.pendingSyncTasks.remove(task.category);
            }

            if (task.topId > 0L) {
                boolean done = false;
                CategoryState cs = (CategoryState) this.categoryStates.get(task.category);
                if (cs != null && cs.topId == task.topId) {
                    done = true;
                    if (task.success) {
                        cs.tipText = task.tipText;
                        cs.tipFetchTime = System.currentTimeMillis();
                    } else {
                        cs.tipFailTime = System.currentTimeMillis();
                    }
                }

                if (done) {
                    MainActivity act = this.getActivityRef();
                    if (act != null) {
                        act.notifyFragments(task.category, task.tipText);
                    }
                }

                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    this.runPendingSync();
                }
            }
        }

    }

    /**
     * Sets every default before loadSettings can replace them; note that interactiveEnabled starts
     * false here while loadSettings defaults it to true. wechatAppName is kept as the WeChat app
     * id returned by getWeixinAppId.
     */
    protected ArticleAppData(AppContext data, String baseUrl, String wechatAppName) {
        super(data, baseUrl);
        this.interactiveEnabled = false;
        this.lastPrefetchTime = 0L;
        this.showAbstract = false;
        this.loadImageMode = 0;
        this.refreshListMode = 0;
        this.fontSize = 0;
        this.listCommentMode = 0;
        this.loginTipTime = 0L;
        this.largeImageButtonMode = 0;
        this.hasShownDislikeDialog = false;
        this.dislikeDialogCount = 0;
        this.ssoIntroShown = false;
        this.flowSplashShown = false;
        this.localCityName = "";
        this.switchDomain = false;
        this.articleExpireSeconds = 0;
        this.hackWebcoreHandler = false;
        this.hackWebcoreHandlerZte = false;
        this.hackWebcoreHandlerAll = false;
        this.disableArticleInfoLayer = false;
        this.articleHostList = "";
        this.articleContentHostList = "";
        this.categoryRefreshInterval = 0;
        this.categoryTipInterval = 0;
        this.categoryForceStreamInterval = 0;
        this.openSrcWithBrowserList = "";
        this.openSrcWithBrowserArray = null;
        this.allowDownloadBaofeng = 1;
        this.lastHintBaofengVersion = 0;
        this.useImageQqShare = 1;
        this.sendEveryItemShow = 0;
        this.allowDxWidget = 0;
        this.maxImpressionCount = -1;
        this.reportOptionList = null;
        this.reportUserOptionList = null;
        this.extraOption = false;
        this.firstOffline = true;
        this.appActivityViewCursor = 0L;
        this.allowAppActivity = 0;
        this.prefetchRunning = false;
        this.lastJsCheckTime = 0L;
        this.androidJsPath = null;
        this.androidJsFile = null;
        this.androidJsCheckTime = 0L;
        this.detailReportType = -1;
        this.detailReportText = "";
        this.lazyLoadPolicy = 0;
        this.socialLoggedIn = false;
        this.closeShakeHand = true;
        this.lastAutoSyncTime = 0L;
        this.pendingSyncKey = null;
        this.pendingSyncType = -1;
        this.socialUserId = -1L;
        this.syncRunning = false;
        this.pendingSyncTasks = new LinkedHashMap();
        this.appActivityId = 0L;
        this.impressionMap = new HashMap();
        this.impressionFlushing = false;
        this.feedStateMain = new MessageHandler();
        this.feedStateSecondary = new MessageHandler();
        this.feedStateLeft = new MessageHandler();
        this.feedStateRight = new MessageHandler();
        this.recentStates = new HashMap();
        this.essayStates = new HashMap();
        this.imageStates = new HashMap();
        this.categoryStates = new HashMap();
        this.downloadReceiver = null;
        this.downloadAppId = -1L;
        this.appName2 = wechatAppName;
        int resColor = this.context.getResources().getColor(R.color.night_mode_icon);
        // sTintFilter is static, so each construction replaces the one shared filter; SRC_ATOP
        // paints the night-mode color over the drawn pixels while keeping their alpha.
        sTintFilter = new PorterDuffColorFilter(resColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setCurrentFeedItem(Article item) {
        this.currentFeedItem = item;
    }

    /**
     * Writes the same value to the first two slots: true when the top is shown, or when the bottom
     * is shown and the flow mode is not 2. Example: top false, bottom true, mode 2 gives false in
     * both slots. A null or too-short array is left untouched.
     */
    public void computeSocialFlags(ImpressionTracker tracker, boolean[] flags) {
        if (tracker != null && flags != null && flags.length >= 2) {
            boolean topShow = tracker.isTopShow();
            boolean bottomShow = tracker.isBottomShow();
            boolean show = topShow || (bottomShow && this.getFlowMode() != 2);
            flags[0] = show;
            flags[1] = show;
        }

    }

    public void getImageFlags(ImpressionTracker tracker, boolean[] flags) {
        this.computeSocialFlags(tracker, flags);
    }

    public void setCurrentCategoryType(ListType type) {
        this.currentCategoryType = type;
    }

    public void setCurrentCategoryName(String type) {
        this.currentCategoryName = type;
    }

    /**
     * Creates the category's state on first use; the stored count is reported by getLocalCount
     * only once a refresh time has been set.
     */
    public void setLastRefreshCount(String category, int value) {
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs == null) {
                cs = new CategoryState(category);
                this.categoryStates.put(category, cs);
            }

            cs.tipCount = value;
        }

    }

    /**
     * Millisecond timestamp compared by isCategoryFresh and used by getCategoryTip as one of the
     * times a tip waits after.
     */
    public void setRefreshTime(String category, long value) {
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs == null) {
                cs = new CategoryState(category);
                this.categoryStates.put(category, cs);
            }

            cs.refreshTime = value;
        }

    }

    public void setLastRefreshTime(String category, long value) {
        this.setRefreshTime(category, value);
    }

    @Override
    protected void onSettingChanged(String key, boolean complete) {
        if (!StringUtils.isEmpty(key)) {
            super.onSettingChanged(key, complete);
            if (complete) {
                try {
                    Uri uri = Uri.parse(key);
                    if ("detail".equals(uri.getHost())) {
                        String qp = uri.getQueryParameter("groupid");
                        long groupId = Long.parseLong(qp);
                        if (groupId > 0L) {
                            this.schedulePrefetch(groupId);
                        }
                    }
                } catch (Exception e) {
                    ;
                }
            }

        }
    }

    @Override
    protected void loadSettings(SharedPreferences settings) {
        super.loadSettings(settings);
        this.refreshListMode = settings.getInt("refresh_list_pref", 0);
        this.loadImageMode = settings.getInt("load_image_pref", 0);
        if (this.loadImageMode < 0 || this.loadImageMode > 2) {
            this.loadImageMode = 0;
        }

        this.fontSize = settings.getInt("font_size_pref", this.context.getResources().getBoolean(R.bool.is_large_screen) ? 2 : 0);
        if (this.fontSize < 0 || this.fontSize > 3) {
            this.fontSize = 0;
        }

        this.listCommentMode = settings.getInt("list_comment_pref", 0);
        if (this.listCommentMode < 0 || this.listCommentMode > 2) {
            this.listCommentMode = 0;
        }

        // showAbstract is read only when the key exists, so the constructor's false remains
        // otherwise.
        if (settings.contains("show_abstract")) {
            this.showAbstract = settings.getBoolean("show_abstract", false);
        }

        this.ssoIntroShown = settings.getBoolean("sso_introduction_showed", false);
        this.closeShakeHand = settings.getBoolean("key_close_shake_hand", true);
        this.switchDomain = settings.getBoolean("switch_domain", false);
        // Some of these keys, such as show_login_tip, local_city_name, last_city and
        // recommend_shown, are not written by saveSettings; their setters write them straight
        // away.
        this.loginTipTime = settings.getLong("show_login_tip", 0L);
        this.largeImageButtonMode = settings.getInt("click_show_large_image_btn", 0);
        this.articleExpireSeconds = settings.getInt("article_expire_seconds", 600);
        this.hackWebcoreHandler = settings.getBoolean("hack_webcore_handler", false);
        this.hackWebcoreHandlerZte = settings.getBoolean("hack_webcore_handler_zte", false);
        this.hackWebcoreHandlerAll = settings.getBoolean("hack_webcore_handler_all", false);
        this.disableArticleInfoLayer = settings.getBoolean("disable_article_info_layer", false);
        this.hasShownDislikeDialog = settings.getBoolean("has_show_dislike_reading_dlg", false);
        this.dislikeDialogCount = settings.getInt("try_show_dislike_reading_dlg_count", 0);
        this.flowSplashShown = settings.getBoolean("has_show_flow_splash", false);
        this.localCityName = settings.getString("local_city_name", "");
        this.lastCity = settings.getString("last_city", "");
        this.recommendShown = settings.getBoolean("recommend_shown", false);
        this.articleHostList = settings.getString("article_host_list", "");
        this.articleContentHostList = settings.getString("article_content_host_list", "");
        // The host lists are parsed and pushed into ArticleListRequest right away; an empty or
        // unreadable list is passed on as null.
        ArticleListRequest.setCategoryList(this.parseStringList(this.articleHostList));
        ArticleListRequest.setDefaultCategoryList(this.parseStringList(this.articleContentHostList));
        this.categoryRefreshInterval = settings.getInt("category_refresh_interval", 0);
        this.categoryTipInterval = settings.getInt("category_tip_interval", 0);
        this.categoryTipDuration = settings.getInt("category_tip_duration", 0);
        this.categoryForceStreamInterval = settings.getInt("category_force_stream_interval", 0);
        this.openSrcWithBrowserList = settings.getString("open_src_with_browser_list", "");
        this.openSrcWithBrowserArray = IntListParser.parse(this.openSrcWithBrowserList);
        this.allowDownloadBaofeng = settings.getInt("allow_download_baofeng", 1);
        this.lastHintBaofengVersion = settings.getInt("last_hint_baofeng_version", 0);
        this.useImageQqShare = settings.getInt("use_image_qq_share", 1);
        this.allowDxWidget = settings.getInt("allow_dxwidget", 0);
        this.sendEveryItemShow = settings.getInt("send_every_item_show", 0);
        this.maxImpressionCount = settings.getInt("max_impression_count", -1);
        // Preload counts default to 10, 5 and 3; their getters name them the wifi, mobile and slow
        // counts.
        this.preloadCountMax = settings.getInt("preload_count_max", 10);
        this.preloadCountNormal = settings.getInt("preload_count_normal", 5);
        this.preloadCountMin = settings.getInt("preload_count_min", 3);
        this.repostInputHint = settings.getString("repost_input_hint", null);
        this.reportOptions = settings.getString("report_options", null);
        this.reportUserOptions = settings.getString("report_user_options", null);
        this.firstOffline = settings.getBoolean("first_offline", true);
        this.appActivityViewCursor = settings.getLong("app_activity_view_cursor", 0L);
        this.allowAppActivity = settings.getInt("allow_app_activity", 0);
        this.interactiveEnabled = settings.getBoolean("interactive_enabled", true);
        this.jsVersion = settings.getInt("js_version", 0);
        this.jsMd5 = settings.getString("js_md5", "");
        this.jsUrl = settings.getString("js_url", "");
        this.savedJsVersion = settings.getInt("saved_js_version", 0);
        this.savedJsMd5 = settings.getString("saved_js_md5", "");
        this.detailReportType = settings.getInt("detail_report_type", -1);
        this.detailReportText = settings.getString("detail_report_text", "");
        this.lazyLoadPolicy = settings.getInt("lazy_load_policy", 0);
    }

    @Override
    protected void saveSettings(android.content.SharedPreferences.Editor editor) {
        super.saveSettings(editor);
        editor.putInt("load_image_pref", this.loadImageMode);
        editor.putInt("refresh_list_pref", this.refreshListMode);
        editor.putInt("font_size_pref", this.fontSize);
        editor.putInt("list_comment_pref", this.listCommentMode);
        editor.putBoolean("show_abstract", this.showAbstract);
        editor.putBoolean("sso_introduction_showed", this.ssoIntroShown);
        editor.putBoolean("has_show_flow_splash", this.flowSplashShown);
        editor.putBoolean("key_close_shake_hand", this.closeShakeHand);
        editor.putBoolean("switch_domain", this.switchDomain);
        editor.putInt("article_expire_seconds", this.articleExpireSeconds);
        editor.putBoolean("hack_webcore_handler", this.hackWebcoreHandler);
        editor.putBoolean("hack_webcore_handler_zte", this.hackWebcoreHandlerZte);
        editor.putBoolean("hack_webcore_handler_all", this.hackWebcoreHandlerAll);
        editor.putBoolean("disable_article_info_layer", this.disableArticleInfoLayer);
        editor.putString("article_host_list", this.articleHostList);
        editor.putString("article_content_host_list", this.articleContentHostList);
        editor.putInt("category_refresh_interval", this.categoryRefreshInterval);
        editor.putInt("category_tip_interval", this.categoryTipInterval);
        editor.putInt("category_tip_duration", this.categoryTipDuration);
        editor.putInt("category_force_stream_interval", this.categoryForceStreamInterval);
        editor.putString("open_src_with_browser_list", this.openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", this.allowDownloadBaofeng);
        editor.putInt("last_hint_baofeng_version", this.lastHintBaofengVersion);
        editor.putInt("use_image_qq_share", this.useImageQqShare);
        editor.putInt("allow_dxwidget", this.allowDxWidget);
        editor.putInt("send_every_item_show", this.sendEveryItemShow);
        editor.putInt("max_impression_count", this.maxImpressionCount);
        editor.putInt("preload_count_max", this.preloadCountMax);
        editor.putInt("preload_count_normal", this.preloadCountNormal);
        editor.putInt("preload_count_min", this.preloadCountMin);
        editor.putString("repost_input_hint", this.repostInputHint);
        editor.putString("report_options", this.reportOptions);
        editor.putString("report_user_options", this.reportUserOptions);
        editor.putBoolean("first_offline", this.firstOffline);
        editor.putLong("app_activity_view_cursor", this.appActivityViewCursor);
        editor.putInt("allow_app_activity", this.allowAppActivity);
        editor.putBoolean("interactive_enabled", this.interactiveEnabled);
        editor.putInt("js_version", this.jsVersion);
        editor.putString("js_md5", this.jsMd5);
        editor.putString("js_url", this.jsUrl);
        editor.putInt("detail_report_type", this.detailReportType);
        editor.putString("detail_report_text", this.detailReportText);
        editor.putInt("lazy_load_policy", this.lazyLoadPolicy);
    }

    /**
     * true stores -1 so isLoginTipDue never fires again; false stores now, making the tip due
     * again three days later. Written immediately with EditorCompat.apply.
     */
    public void setLoginTip(boolean hide) {
        this.loginTipTime = hide ? -1L : System.currentTimeMillis();
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putLong("show_login_tip", this.loginTipTime);
        EditorCompat.apply(editor);
    }

    @Override
    public void onConnectionChanged(boolean available, int type) {
        super.onConnectionChanged(available, type);
        this.socialLoggedIn = SessionManager.getInstance().isLogin();
        if (this.socialLoggedIn) {
            this.setLoginTip(true);
        }

        if (this.checkSocialStateChanged()) {
            this.refreshStates();
            DBHelper.getInstance(this.context).requestClearCategories();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20) {
            if (msg.obj != null) {
                try {
                    List items = (List) msg.obj;
                    if (!items.isEmpty()) {
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            Article remote = (Article) iterator.next();
                            if (remote.userRepin) {
                                String cached = remote.getItemKey();
                                Article local = (Article) this.feedStateMain.get(cached);
                                if (local != null && !local.userRepin) {
                                    local.userRepin = true;
                                    if (local.userRepinTime < remote.userRepinTime) {
                                        local.userRepinTime = remote.userRepinTime;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ;
                }
            }
        } else if (msg.what == 21) {
            long now = System.currentTimeMillis();
            this.flushImpressions(now);
        } else {
            super.handleMessage(msg);
        }

    }

    @Override
    public boolean canPublish(Context context, String postId, String postText, long groupId) {
        return AdsAppActivity.start(context, postId, postText);
    }

    @Override
    protected boolean applySettings(JSONObject settings) {
        boolean save = super.applySettings(settings);
        int intValue = this.optIntSetting(settings, "detail_report_type");
        // The report text is replaced only together with a changed type, and an empty text keeps
        // the old one.
        if (intValue >= 0 && intValue != this.detailReportType) {
            this.detailReportType = intValue;
            String text = this.optStringSetting(settings, "detail_report_text");
            if (!StringUtils.isEmpty(text)) {
                this.detailReportText = text;
            }

            save = true;
        }

        intValue = this.optIntSetting(settings, "lazy_load_policy");
        if (intValue >= 0 && intValue != this.lazyLoadPolicy) {
            this.lazyLoadPolicy = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "article_expire_seconds");
        if (intValue != this.articleExpireSeconds && intValue > 0) {
            // Example: 7200 from the server is stored as 3600, and 300 as 300.
            this.articleExpireSeconds = intValue > 3600 ? 3600 : intValue;
            save = true;
        }

        // Any positive integer counts as true for these flags; the stored flag follows the server
        // both ways.
        boolean boolValue = this.optIntSetting(settings, "hack_webcore_handler") > 0;
        if (boolValue != this.hackWebcoreHandler) {
            this.hackWebcoreHandler = boolValue;
            save = true;
        }

        boolValue = this.optIntSetting(settings, "hack_webcore_handler_zte") > 0;
        if (boolValue != this.hackWebcoreHandlerZte) {
            this.hackWebcoreHandlerZte = boolValue;
            save = true;
        }

        boolValue = this.optIntSetting(settings, "hack_webcore_handler_all") > 0;
        if (boolValue != this.hackWebcoreHandlerAll) {
            this.hackWebcoreHandlerAll = boolValue;
            save = true;
        }

        boolValue = this.optIntSetting(settings, "disable_article_info_layer") > 0;
        if (boolValue != this.disableArticleInfoLayer) {
            this.disableArticleInfoLayer = boolValue;
            save = true;
        }

        // A changed host list is re-parsed and handed to ArticleListRequest at once, not only on
        // the next load.
        String strValue = this.optStringSetting(settings, "article_host_list");
        if (!StringUtils.equal(strValue, this.articleHostList)) {
            this.articleHostList = strValue;
            ArticleListRequest.setCategoryList(this.parseStringList(strValue));
            save = true;
        }

        strValue = this.optStringSetting(settings, "article_content_host_list");
        if (!StringUtils.equal(strValue, this.articleContentHostList)) {
            this.articleContentHostList = strValue;
            ArticleListRequest.setDefaultCategoryList(this.parseStringList(strValue));
            save = true;
        }

        intValue = this.optIntSetting(settings, "category_refresh_interval");
        if (intValue != this.categoryRefreshInterval && intValue > 0) {
            this.categoryRefreshInterval = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "category_tip_interval");
        if (intValue != this.categoryTipInterval && intValue > 0) {
            this.categoryTipInterval = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "category_tip_duration");
        if (intValue != this.categoryTipDuration && intValue > 0) {
            this.categoryTipDuration = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "category_force_stream_interval");
        if (intValue != this.categoryForceStreamInterval && intValue > 0) {
            this.categoryForceStreamInterval = intValue;
            save = true;
        }

        strValue = this.optStringSetting(settings, "open_src_with_browser_list");
        if (!StringUtils.equal(strValue, this.openSrcWithBrowserList)) {
            this.openSrcWithBrowserList = strValue;
            this.openSrcWithBrowserArray = IntListParser.parse(strValue);
            save = true;
        }

        intValue = this.optIntSetting(settings, "allow_download_baofeng");
        if (intValue != this.allowDownloadBaofeng && intValue >= 0) {
            this.allowDownloadBaofeng = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "use_image_qq_share");
        if (intValue != this.useImageQqShare && intValue >= 0) {
            this.useImageQqShare = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "allow_dxwidget");
        if (intValue != this.allowDxWidget && intValue >= 0) {
            this.allowDxWidget = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "send_every_item_show");
        if (intValue != this.sendEveryItemShow && intValue >= 0) {
            this.sendEveryItemShow = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "max_impression_count");
        if (intValue != this.maxImpressionCount && intValue >= 0) {
            this.maxImpressionCount = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "preload_count_max");
        if (intValue != this.preloadCountMax && intValue > 0) {
            this.preloadCountMax = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "preload_count_normal");
        if (intValue != this.preloadCountNormal && intValue > 0) {
            this.preloadCountNormal = intValue;
            save = true;
        }

        intValue = this.optIntSetting(settings, "preload_count_min");
        if (intValue != this.preloadCountMin && intValue > 0) {
            this.preloadCountMin = intValue;
            save = true;
        }

        strValue = this.optStringSetting(settings, "repost_input_hint");
        if (!StringUtils.equal(strValue, this.repostInputHint)) {
            this.repostInputHint = strValue;
            save = true;
        }

        // The option arrays are kept as JSON text; when it changes the parsed list is dropped so
        // getReportOptions rebuilds it. A missing array gives null, which clears the options.
        try {
            JSONArray options = settings.optJSONArray("report_options");
            strValue = options != null ? options.toString() : null;
            if (!StringUtils.equal(this.reportOptions, strValue)) {
                this.reportOptions = strValue;
                this.reportOptionList = null;
                save = true;
            }
        } catch (Exception e) {
            ;
        }

        try {
            JSONArray options = settings.optJSONArray("report_user_options");
            // report_user_options wins; user_report_options is only read when the first key has no
            // array.
            if (options != null) {
                strValue = options.toString();
            } else {
                options = settings.optJSONArray("user_report_options");
                strValue = options != null ? options.toString() : null;
            }

            if (!StringUtils.equal(this.reportUserOptions, strValue)) {
                this.reportUserOptions = strValue;
                this.reportUserOptionList = null;
                save = true;
            }
        } catch (Exception e) {
            ;
        }

        intValue = this.optIntSetting(settings, "js_version");
        boolean jsChanged = false;
        // Only positive versions are taken. The md5 is lowercased before comparing, so a change of
        // letter case alone does not count.
        if (intValue > 0 && intValue != this.jsVersion) {
            this.jsVersion = intValue;
            jsChanged = true;
            save = true;
        }

        strValue = this.optStringSetting(settings, "js_md5");
        if (strValue != null) {
            strValue = strValue.toLowerCase();
        }

        if (!StringUtils.equal(this.jsMd5, strValue)) {
            this.jsMd5 = strValue;
            jsChanged = true;
            save = true;
        }

        String newJsUrl = this.optStringSetting(settings, "js_url");
        if (!StringUtils.equal(this.jsUrl, newJsUrl)) {
            this.jsUrl = newJsUrl;
            jsChanged = true;
            save = true;
        }

        if (jsChanged) {
            // Resetting the check time lets maybeCheckJsUpdate below run immediately instead of
            // waiting out the 15 minutes.
            this.lastJsCheckTime = 0L;
        }

        // Any saved change also gives the script update check a chance to run, and settings
        // screens show the new values.
        if (save) {
            this.maybeCheckJsUpdate();
            for (Object listener : this.settingsListeners) {
                ((SettingsListener) listener).onConfigChanged();
            }
        }

        return save;
    }

    @Override
    protected boolean applyRepostSettings(JSONObject settings, boolean isA) {
        boolean save = super.applyRepostSettings(settings, isA);
        if (isA) {
            int value;
            if (!this.showAbstract && this.optIntSetting(settings, "list_mode") == 1) {
                save = true;
                this.showAbstract = true;
            }

            if (this.listCommentMode == 0) {
                value = this.optIntSetting(settings, "comment_mode");
                if (value > 0 && value <= 2) {
                    save = true;
                    this.listCommentMode = value;
                }
            }

            if (this.refreshListMode == 0) {
                value = this.optIntSetting(settings, "refresh_mode");
                if (value > 0 && value <= 2) {
                    save = true;
                    this.refreshListMode = value;
                }
            }

            if (this.loadImageMode == 0) {
                value = this.optIntSetting(settings, "flow_mode");
                if (value > 0 && value <= 2) {
                    save = true;
                    this.loadImageMode = value;
                }
            }

            if (this.fontSize == 0) {
                value = this.optIntSetting(settings, "font_size");
                if (value > 0 && value <= 3) {
                    save = true;
                    this.fontSize = value;
                }
            }
        }

        return save;
    }

    public Article getCurrentFeedItem() {
        return this.currentFeedItem;
    }

    public int getAllowAppActivity() {
        return this.allowAppActivity;
    }

    public long getAppActivityViewCursor() {
        return this.appActivityViewCursor;
    }

    public long getActivityRefreshTime() {
        return this.getAppActivityViewCursor();
    }

    public boolean isInteractiveEnabled() {
        return this.interactiveEnabled;
    }

    public boolean isInteractiveCommentEnabled() {
        return this.isInteractiveEnabled();
    }

    /**
     * Returns null unless a saved script above version 3400 exists. After more than 20000 ms since
     * androidJsCheckTime the file must exist; with that time still at its initial 0 the result
     * depends only on whether the file exists. Any exception also gives null.
     */
    public String getLocalJsPath() {
        String path = null;
        if (3400 < this.savedJsVersion) {
            long now = System.currentTimeMillis();

            try {
                if (this.androidJsPath == null) {
                    File filesDir = this.context.getFilesDir();
                    this.androidJsFile = new File(filesDir, "android.js");
                    this.androidJsPath = this.androidJsFile.getPath();
                }

                if (now - this.androidJsCheckTime > 20000L && !this.androidJsFile.exists()) {
                    path = null;
                } else {
                    path = this.androidJsPath;
                }
            } catch (Exception e) {
                ;
            }
        }

        return path;
    }

    public void setFeedTask(ImageInfoItem item) {
        this.feedTask = item;
    }

    public AdAreaListener getAdAreaListener() {
        return this.adAreaListener;
    }

    /**
     * Null when setActivityRef was never called or the activity has been collected.
     */
    public MainActivity getActivityRef() {
        return this.activityRef2 == null ? null : (MainActivity) this.activityRef2.get();
    }

    public ImageInfoItem getFeedTask() {
        return this.feedTask;
    }

    /**
     * Creates the primary update list with the first context given and returns that same object
     * afterwards; createFeedbackHelper hands out the same instance.
     */
    public ArticleUpdateList applyOrientation(Context context) {
        if (this.primaryWechatApi == null) {
            this.primaryWechatApi = new ArticleUpdateList(context);
        }

        return this.primaryWechatApi;
    }

    public ArticleUpdateList getSecondaryFeedTask(Context context) {
        if (this.secondaryWechatApi == null) {
            this.secondaryWechatApi = new ArticleUpdateList(context, 0L, 1);
        }

        return this.secondaryWechatApi;
    }

    public ListType getCurrentCategoryType() {
        return this.currentCategoryType;
    }

    public String getCurrentCategoryName() {
        return this.currentCategoryName;
    }

    /**
     * Changes that go through pendingSettingKeys are also reported back to the server by
     * collectChangedSettings; settingsDirty marks them for the next save.
     */
    public void setLoadImage(int mode) {
        this.pendingSettingKeys.add("flow_mode");
        this.loadImageMode = mode;
        this.settingsDirty = true;
    }

    /**
     * Unlike setLoadImage this writes the preference at once instead of setting settingsDirty, but
     * the key is still queued for the server.
     */
    public void setFlowModeAndSave(int mode) {
        this.pendingSettingKeys.add("flow_mode");
        this.loadImageMode = mode;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putInt("load_image_pref", mode);
        EditorCompat.apply(editor);
    }

    public void setFontSize(int size) {
        this.pendingSettingKeys.add("font_size");
        this.fontSize = size;
        this.settingsDirty = true;
    }

    public void setAppActivityId(long id) {
        this.appActivityId = id;
    }

    public void setLastPrefetchTime(long time) {
        this.lastPrefetchTime = time;
    }

    @Override
    public void setImpressionGroup(long groupId) {
        // impressionMap is the lock for all impression fields, shared with onLogSessionBatch and
        // recordImpression.
        synchronized (this.impressionMap) {
            long nowTime = System.currentTimeMillis();
            // Switching away from a positive group keeps its impressions as cached JSON tagged
            // with the old id, so a later batch for that session can still receive them, and moves
            // lastImpressionFlush, delaying the next send by 25000 ms. Example: group 5 with ids,
            // then group 7: cache holds 5's ids, the map is cleared, the group becomes 7.
            if (this.impressionGroupId > 0L && this.impressionGroupId != groupId) {
                if (!this.impressionMap.isEmpty()) {
                    try {
                        JSONArray impressions = this.buildImpressionJson();
                        this.impressionCache = impressions.toString();
                        this.impressionCacheSession = this.impressionGroupId;
                    } catch (Exception e) {
                        ;
                    }
                }

                this.lastImpressionFlush = nowTime;
            }

            // Setting the same group again changes nothing and keeps the collected ids.
            if (this.impressionGroupId != groupId) {
                this.impressionGroupId = groupId;
                this.impressionMap.clear();
            }
        }

    }

    // Attaches pending article impressions to the log batch of the given session.
    @Override
    public void onLogSessionBatch(long sessionId, JSONObject batch) {
        if (sessionId > 0L && batch != null) {
            // A batch for the current group takes the live impressions, then the map is emptied
            // and the group set to 0 so flushImpressions stops sending until setImpressionGroup is
            // called again.
            synchronized (this.impressionMap) {
                if (this.impressionGroupId == sessionId) {
                    try {
                        JSONArray impressions = this.buildImpressionJson();
                        if (impressions != null) {
                            batch.put("article_impression", impressions);
                        }
                    } catch (Exception e) {
                        ;
                    }

                    this.impressionMap.clear();
                    this.impressionGroupId = 0L;
                    this.lastImpressionFlush = System.currentTimeMillis();
                    return;
                }
            }

            // On the first batch for any other session, the cache comes from the impression_data
            // preferences, replacing what setImpressionGroup left in memory.
            if (!this.impressionFlushing) {
                this.impressionFlushing = true;
                SharedPreferences prefs = this.context.getSharedPreferences("impression_data", 0);
                this.impressionCache = prefs.getString("impression_str", null);
                this.impressionCacheSession = prefs.getLong("impression_session_id", 0L);
            }

            // A batch for the cached session gets the cached array once; the cache is then emptied
            // even if the JSON failed to parse.
            if (this.impressionCacheSession == sessionId) {
                if (!StringUtils.isEmpty(this.impressionCache)) {
                    try {
                        batch.put("article_impression", new JSONArray(this.impressionCache));
                    } catch (Exception e) {
                        ;
                    }
                }

                this.impressionCacheSession = 0L;
                this.impressionCache = null;
            }
        }
    }

    /**
     * Ignored when recording is off (maxImpressionCount 0), the category is empty or the group is
     * not positive. Each category's id map size comes from maxImpressionCount: 0 or less gives
     * 300, 1 to 20 gives 20, 21 to 2000 is used as is, above 2000 gives 2000. Example: 50 gives
     * 50, 5000 gives 2000.
     */
    public void recordImpression(String category, long group) {
        if (this.maxImpressionCount != 0) {
            if (category != null && category.length() != 0) {
                if (group > 0L) {
                    synchronized (this.impressionMap) {
                        long nowTime = System.currentTimeMillis();
                        this.lastImpressionTime = nowTime;
                        ImpressionIdMap ids = (ImpressionIdMap) this.impressionMap.get(category);
                        if (ids == null) {
                            short maxSize = 300;
                            if (this.maxImpressionCount <= 0) {
                                maxSize = 300;
                            } else if (this.maxImpressionCount <= 20) {
                                maxSize = 20;
                            } else if (this.maxImpressionCount <= 2000) {
                                maxSize = (short) this.maxImpressionCount;
                            } else {
                                maxSize = 2000;
                            }

                            ids = new ImpressionIdMap(maxSize, 50);
                            this.impressionMap.put(category, ids);
                        }

                        ids.put(group, Boolean.TRUE);
                        this.flushImpressions(nowTime);
                        // When flushImpressions did not send at this moment, any earlier delayed
                        // flush is replaced by a new one 25000 ms ahead, so recorded ids are still
                        // sent once recording goes quiet.
                        if (this.impressionGroupId > 0L && this.lastImpressionFlush != nowTime) {
                            this.mainHandler.removeMessages(21);
                            this.mainHandler.sendEmptyMessageDelayed(21, 25000L);
                        }
                    }
                }
            }
        }

    }

    public void saveSubjectImpression(String key, long groupId) {
        this.recordImpression(key, groupId);
    }

    public long getAppActivityId() {
        return this.appActivityId;
    }

    /**
     * True after two counted tries while the dialog has never been marked shown.
     */
    public boolean isDislikeDialogDue() {
        return !this.hasShownDislikeDialog && this.dislikeDialogCount >= 2;
    }

    public void setDislikeTipShown(boolean shown) {
        this.hasShownDislikeDialog = shown;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putBoolean("has_show_dislike_reading_dlg", this.hasShownDislikeDialog);
        EditorCompat.apply(editor);
    }

    public void incrementDislikeDialogCount() {
        // Counting stops at 2, so the preference is not rewritten once the dialog is due.
        if (this.dislikeDialogCount < 2) {
            ++this.dislikeDialogCount;
            android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", this.dislikeDialogCount);
            EditorCompat.apply(editor);
        }

    }

    /**
     * True when the category was refreshed within getRefreshIntervalSeconds. Example: with the
     * default 43200 s (12 hours), a refresh one hour ago gives true; a category with no state
     * gives false.
     */
    public boolean isCategoryFresh(String category) {
        boolean fresh = false;
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            long interval = this.getRefreshIntervalSeconds();
            long now = System.currentTimeMillis();
            if (cs != null && now - cs.refreshTime < 1000L * interval) {
                fresh = true;
            }
        }

        return fresh;
    }

    public boolean isRefreshedRecently(String category) {
        return this.isCategoryFresh(category);
    }

    /**
     * 0 until the category has a refresh time, even if setLastRefreshCount stored a count.
     */
    public int getLocalCount(String category) {
        int result = 0;
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs != null && cs.refreshTime > 0L) {
                result = cs.tipCount;
            }
        }

        return result;
    }

    // Returns the cached tip text and queues a refresh when the tip is stale.
    public String getCategoryTip(String category) {
        String hint = null;
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs != null) {
                hint = cs.tipText;
            }

            // A tip is fetched only for a category with a known top id, when more than the tip
            // interval has passed since the latest of refresh, fetch and clear time, more than
            // 20000 ms since a failure, and the network is up. Example: interval 900 s and last
            // fetch 20 minutes ago with no failure queues a request; the text returned now is the
            // old one.
            if (cs != null && cs.topId > 0L) {
                long now = System.currentTimeMillis();
                long max = cs.refreshTime;
                if (cs.tipFetchTime > max) {
                    max = cs.tipFetchTime;
                }

                if (cs.tipClearTime > max) {
                    max = cs.tipClearTime;
                }

                long interval = this.getCategoryTipIntervalSeconds();
                if (now - max > interval * 1000L && now - cs.tipFailTime > 20000L && NetworkUtils.isNetworkAvailable(this.context)) {
                    // A queued request is reused only for the same top id; removing and re-adding
                    // moves the category to the end, where runPendingSync picks it next.
                    CategoryTip pending = (CategoryTip) this.pendingSyncTasks.get(category);
                    if (pending != null) {
                        this.pendingSyncTasks.remove(category);
                        if (pending.topId != cs.topId) {
                            pending = null;
                        }
                    }

                    if (pending == null) {
                        pending = new CategoryTip(category, cs.topId, this.localCityName);
                    }

                    this.pendingSyncTasks.put(category, pending);
                    this.runPendingSync();
                }
            }
        }

        return hint;
    }

    /**
     * A changed top item invalidates the cached tip and its timers so the next getCategoryTip can
     * fetch at once; the same id changes nothing.
     */
    public void setCategoryMaxTime(String category, long topId) {
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs == null) {
                CategoryState created = new CategoryState(category);
                created.topId = topId;
                this.categoryStates.put(category, created);
            } else if (cs.topId != topId) {
                cs.topId = topId;
                cs.tipText = null;
                cs.tipFetchTime = 0L;
                cs.tipFailTime = 0L;
            }
        }
    }

    /**
     * Resets every category state; onConnectionChanged calls it when the signed-in user changes.
     */
    public void refreshStates() {
        Iterator iterator = this.categoryStates.values().iterator();

        while (iterator.hasNext()) {
            CategoryState state = (CategoryState) iterator.next();
            state.reset();
        }

    }

    /**
     * This and the two getters below return seconds. Non-positive values use the
     * default and values above 86400 (one day) are capped, for example 0 gives 43200 and 100000
     * gives 86400.
     */
    public long getRefreshIntervalSeconds() {
        return this.categoryRefreshInterval <= 0 ? 43200L : (this.categoryRefreshInterval > 86400 ? 86400L : this.categoryRefreshInterval);
    }

    /**
     * Defaults to 15 seconds; example: 30 stays 30.
     */
    public long getNotifyDurationSeconds() {
        return this.categoryTipDuration <= 0 ? 15L : (this.categoryTipDuration > 86400 ? 86400L : this.categoryTipDuration);
    }

    /**
     * Defaults to 900 seconds (15 minutes), the wait getCategoryTip uses between tip fetches.
     */
    public long getCategoryTipIntervalSeconds() {
        return this.categoryTipInterval <= 0 ? 900L : (this.categoryTipInterval > 86400 ? 86400L : this.categoryTipInterval);
    }

    /**
     * How long the app may stay in the background before the main screen goes back to the first
     * tab, in milliseconds (the setting is in seconds).
     */
    public long getBackgroundRefreshInterval() {
        // Unlike the getters above there is no default or cap: 0 gives 0 and 300 gives 300000.
        return 1000L * this.categoryForceStreamInterval;
    }

    /**
     * Returns the stored array itself; it is whatever IntListParser produced from the last setting
     * string.
     */
    public int[] getOpenUrlHandlerIds() {
        return this.openSrcWithBrowserArray;
    }

    public boolean isBaofengPromptEnabled() {
        return this.allowDownloadBaofeng > 0;
    }

    public boolean isSendEveryItemShow() {
        return this.sendEveryItemShow > 0;
    }

    /**
     * Whether the feed reports its visible items after each load, as every item show is sent.
     */
    public boolean isReportListEnabled() {
        return this.isSendEveryItemShow();
    }

    public int getBaofengPromptedVersion() {
        return this.lastHintBaofengVersion;
    }

    /**
     * Writes through the preferences of ctx, not this.context, and applies the change at once.
     */
    public void setBaofengPromptedVersion(Context ctx, int version) {
        android.content.SharedPreferences.Editor editor = this.getPrefs(ctx).edit();
        editor.putInt("last_hint_baofeng_version", version);
        this.lastHintBaofengVersion = version;
        EditorCompat.apply(editor);
    }

    public int getQQShareThumbFlag() {
        return this.useImageQqShare;
    }

    public int getDxWidgetCount() {
        return this.allowDxWidget;
    }

    /**
     * collectChangedSettings reports this to the server as list_mode 1 or 0.
     */
    public void setListMode(boolean listMode) {
        this.pendingSettingKeys.add("list_mode");
        this.showAbstract = listMode;
        this.settingsDirty = true;
    }

    public int getPreloadCountWifi() {
        return this.preloadCountMax;
    }

    public int getPreloadCountMobile() {
        return this.preloadCountNormal;
    }

    public int getPreloadCountSlow() {
        return this.preloadCountMin;
    }

    public void setCommentMode(int mode) {
        this.pendingSettingKeys.add("comment_mode");
        this.listCommentMode = mode;
        this.settingsDirty = true;
    }

    /**
     * Marked for the next save, but not queued in pendingSettingKeys, so it is not reported to the
     * server.
     */
    public void setPreferenceChecked(boolean close) {
        this.closeShakeHand = close;
        this.settingsDirty = true;
    }

    public void setRefreshMode(int mode) {
        this.pendingSettingKeys.add("refresh_mode");
        this.refreshListMode = mode;
        this.settingsDirty = true;

    }

    /**
     * The preference is rewritten only when the cursor actually changes.
     */
    public void setAppActivityCursor(long cursor) {
        if (this.appActivityViewCursor != cursor) {
            this.appActivityViewCursor = cursor;
            android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
            editor.putLong("app_activity_view_cursor", this.appActivityViewCursor);
            EditorCompat.apply(editor);
        }

    }

    public void setAllowAppActivity(int allowed) {
        if (this.allowAppActivity != allowed) {
            this.allowAppActivity = allowed;
            android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
            editor.putInt("allow_app_activity", this.allowAppActivity);
            EditorCompat.apply(editor);
        }

    }

    /**
     * Negative ids are ignored and keep the previous id, which onSocialUpdate matches against.
     */
    public void setDownloadId(long groupId) {
        if (groupId >= 0L) {
            this.downloadAppId = groupId;
        }

    }

    public void setSwitchDomain(boolean on) {
        this.pendingSettingKeys.add("switch_domain");
        this.switchDomain = on;
        this.settingsDirty = true;
    }

    /**
     * The preference is written through this.context; the context argument is used only for the
     * event log. A null Boolean would fail when unboxed.
     */
    public void setInteractiveEnabled(Context context, Boolean enabled) {
        this.interactiveEnabled = enabled.booleanValue();
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putBoolean("interactive_enabled", this.interactiveEnabled);
        EditorCompat.apply(editor);
        EventLogger.onEvent(context, "more_tab", enabled.booleanValue() ? "interactive_on" : "interactive_off");
    }

    /**
     * Sets a switch the comment dialog names by its setting key (interactive_enabled).
     */
    public void setValue(String key, Boolean value) {
        if ("interactive_enabled".equals(key)) {
            this.setInteractiveEnabled(this.context, value);
        }
    }

    public void updateSetting(Context context, boolean enabled) {
        this.setInteractiveEnabled(context, Boolean.valueOf(enabled));
    }

    public void setFirstOffline(boolean first) {
        this.firstOffline = first;
    }

    /**
     * Written to preferences immediately rather than on the next settings save.
     */
    public void setToggleImageCount(int mode) {
        this.largeImageButtonMode = mode;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putInt("click_show_large_image_btn", this.largeImageButtonMode);
        EditorCompat.apply(editor);
    }

    public int getToggleImageCount() {
        return this.largeImageButtonMode;
    }

    /**
     * Kept in memory and written with the other settings on the next save, since only
     * settingsDirty is set.
     */
    public void setSsoIntroShown(boolean shown) {
        this.ssoIntroShown = shown;
        this.settingsDirty = true;
    }

    public boolean isSsoIntroShown() {
        return this.ssoIntroShown;
    }

    /**
     * Written at once; getCategoryTip also passes this name into each new tip request.
     */
    public void saveLocalCityName(String cityName) {
        this.localCityName = cityName;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putString("local_city_name", this.localCityName);
        EditorCompat.apply(editor);
    }

    /**
     * The city the server last placed the user in, with the category list.
     */
    public String getLastCity() {
        return this.lastCity;
    }

    public void setLastCity(String city) {
        this.lastCity = city;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putString("last_city", city);
        EditorCompat.apply(editor);
    }

    public void setLastCityChanged(boolean changed) {
        this.lastCityChanged = changed;
    }

    /**
     * The login recommendation is offered once.
     */
    public boolean isRecommendShown() {
        return this.recommendShown;
    }

    public void setRecommendShown(boolean shown) {
        this.recommendShown = shown;
        android.content.SharedPreferences.Editor editor = this.getPrefs(this.context).edit();
        editor.putBoolean("recommend_shown", shown);
        EditorCompat.apply(editor);
    }

    /**
     * The text of the article a report is being written about.
     */
    public void setReportContent(String content) {
        this.reportContent = content;
    }

    /**
     * The article shared to the WeChat timeline whose answer is awaited; null when none.
     */
    public void setPendingWxShare(CachedItem item) {
        this.pendingWxShare = item;
    }

    /**
     * When the user last favourited or unfavourited an article.
     */
    public void setLastRepinTime(long time) {
        this.lastRepinTime = time;
    }

    public void setFavorTime(long time) {
        this.setLastRepinTime(time);
    }

    public void setCountListener(CountListener listener) {
        this.countListener = listener;
    }

    /**
     * Hides the current tip and restarts the tip waiting period from the given time, as used by
     * getCategoryTip.
     */
    public void setNotifyTime(String category, long timestamp) {
        if (!StringUtils.isEmpty(category)) {
            CategoryState cs = (CategoryState) this.categoryStates.get(category);
            if (cs != null) {
                cs.tipText = null;
                cs.tipClearTime = timestamp;
            }
        }

    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getFontSizePref() {
        return this.getFontSize();
    }

    public boolean isSwitchDomain() {
        return this.switchDomain;
    }

    public int getDetailRefreshInterval() {
        return this.articleExpireSeconds;
    }

    /**
     * These three getters return the hack_webcore_handler flags in the order plain, _zte and _all.
     */
    public boolean getWebViewHostConfig() {
        return this.hackWebcoreHandler;
    }

    public boolean getWebViewCacheConfig() {
        return this.hackWebcoreHandlerZte;
    }

    public boolean getWebViewExtraConfig() {
        return this.hackWebcoreHandlerAll;
    }

    public boolean isInfoLayerDisabled() {
        return this.disableArticleInfoLayer;
    }

    public int getFlowMode() {
        return this.loadImageMode;
    }

    public int getImageLoadMode() {
        return this.getFlowMode();
    }

    public int getListCommentMode() {
        return this.listCommentMode;
    }

    public long getLastPrefetchTime() {
        return this.lastPrefetchTime;
    }

    public String getLocalCityName() {
        return this.localCityName;
    }

    public String getCurrentCity() {
        return this.getLocalCityName();
    }

    public String getLocalCity() {
        return this.getLocalCityName();
    }

    /**
     * -1 until the server sends a type of zero or above.
     */
    public int getSpamReportType() {
        return this.detailReportType;
    }

    public String getSpamReportLabel() {
        return this.detailReportText;
    }

    public int getLazyLoadMode() {
        return this.lazyLoadPolicy;
    }

    /**
     * Parses the stored JSON once and caches the list until applySettings changes the text; an
     * empty text gives an empty list, not null. Entries failing isValid are skipped, and a
     * malformed entry stops parsing while keeping the options read before it. The cached list
     * itself is returned.
     */
    public List getReportOptions() {
        List list;
        if (this.reportOptionList != null) {
            list = this.reportOptionList;
        } else {
            this.reportOptionList = new ArrayList();
            if (StringUtils.isEmpty(this.reportOptions)) {
                list = this.reportOptionList;
            } else {
                try {
                    JSONArray array = new JSONArray(this.reportOptions);
                    int count = array.length();

                    for (int i = 0; i < count; ++i) {
                        JSONObject item = array.getJSONObject(i);
                        ReportOption option = new ReportOption();
                        option.type = item.getInt("type");
                        option.text = item.getString("text");
                        if (option.isValid()) {
                            this.reportOptionList.add(option);
                        }
                    }
                } catch (Exception e) {
                    ;
                }

                list = this.reportOptionList;
            }
        }

        return list;
    }

    /**
     * Same parsing and caching as getReportOptions, for the user report options.
     */
    public List getReportUserOptions() {
        List list;
        if (this.reportUserOptionList != null) {
            list = this.reportUserOptionList;
        } else {
            this.reportUserOptionList = new ArrayList();
            if (StringUtils.isEmpty(this.reportUserOptions)) {
                list = this.reportUserOptionList;
            } else {
                try {
                    JSONArray array = new JSONArray(this.reportUserOptions);
                    int count = array.length();

                    for (int i = 0; i < count; ++i) {
                        JSONObject item = array.getJSONObject(i);
                        ReportOption option = new ReportOption();
                        option.type = item.getInt("type");
                        option.text = item.getString("text");
                        if (option.isValid()) {
                            this.reportUserOptionList.add(option);
                        }
                    }
                } catch (Exception e) {
                    ;
                }

                list = this.reportUserOptionList;
            }
        }

        return list;
    }

    /**
     * filterArticles, filterItems and wrapArticles all come here, so every feed goes through the
     * same merge with the feedStateSecondary and feedStateMain caches.
     */
    public List mergeArticleItems(List list) {
        return ArticleListMerger.merge(this.feedStateSecondary, this.feedStateMain, list);
    }

    public List filterArticles(List list) {
        return this.mergeArticleItems(list);
    }

    public List filterItems(List list) {
        return this.mergeArticleItems(list);
    }

    /**
     * Search results come as ArticleCells; they take the shared article objects like any feed.
     */
    public List wrapArticles(List cells) {
        return this.mergeArticleItems(cells);
    }

    /**
     * Both ListMergeUtils flags are passed as false; mergeItems is the same call.
     */
    public List mergeLists(List list, List other) {
        return ListMergeUtils.merge(list, other, false, false);
    }

    public List mergeItems(List list, List other) {
        return this.mergeLists(list, other);
    }

    /**
     * right selects feedStateRight, otherwise feedStateLeft, so the two sides keep separate
     * caches.
     */
    public List filterByMode(List list, boolean right) {
        return ItemCacheHelper.update(right ? this.feedStateRight : this.feedStateLeft, list);
    }

    public List parseItems(List list, boolean right) {
        return this.filterByMode(list, right);
    }

    @Override
    public CellHandler getCellHandler(ListType listType) {
        return DBHelper.getInstance(this.context);
    }

    @Override
    protected void initAnalytics(Context context) {
        AppLog.setSessionListener(this);
        MediaConfig.setEnabled(true);
        super.initAnalytics(context);
        SessionManager sm = SessionManager.getInstance();
        // Sign-ins and sign-outs reach onConnectionChanged(isLogin, platform) through this.
        sm.addListener(this);
        // Records the current user as the baseline, so the first onConnectionChanged for the same
        // user does not reset the category states.
        this.socialLoggedIn = sm.isLogin();
        if (sm.isLogin()) {
            this.socialUserId = sm.getUserId();
        } else {
            this.socialUserId = -1L;
        }

    }

    @Override
    protected void collectChangedSettings() {
        super.collectChangedSettings();
        if (this.pendingSettingKeys.contains("font_size")) {
            this.addSettingItem("font_size", this.fontSize);
        }

        if (this.pendingSettingKeys.contains("list_mode")) {
            this.addSettingItem("list_mode", this.showAbstract ? 1 : 0);
        }

        if (this.pendingSettingKeys.contains("comment_mode")) {
            this.addSettingItem("comment_mode", this.listCommentMode);
        }

        if (this.pendingSettingKeys.contains("refresh_mode")) {
            this.addSettingItem("refresh_mode", this.refreshListMode);
        }

        if (this.pendingSettingKeys.contains("flow_mode")) {
            this.addSettingItem("flow_mode", this.loadImageMode);
        }

        if (this.pendingSettingKeys.contains("switch_domain")) {
            this.addSettingItem("switch_domain", !this.switchDomain ? 0 : 1);
        }

    }

    @Override
    protected Intent buildIntent(Context context, int type, int action, JSONObject data, boolean background) {
        Intent intent = null;
        if (context != null && data != null) {
            if (type == 1 && action == 2) {
                intent = IntentUtils.getLaunchIntent(context, context.getPackageName());
                if (intent != null) {
                    intent.putExtra("view_update", true);
                }
            } else if (type == 2 && action == 5) {
                intent = this.getHomeIntent();
                intent.putExtra("from_notification", true);
            } else {
                long groupId = data.optLong("group_id");
                String tag = data.optString("tag", "");
                if (tag == null) {
                    tag = "";
                }

                if (groupId > 0L) {
                    intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("view_single_id", true);
                    intent.putExtra("item_id", groupId);
                    intent.putExtra("tag", tag);
                    // The data URI differs per group id, so intents for different articles are not
                    // treated as equal by Intent.filterEquals; a background notification also
                    // starts a prefetch of the article.
                    intent.setData(Uri.parse("ssnotify://detail/" + groupId));
                    if (background) {
                        this.schedulePrefetch(groupId);
                    }
                }
            }
        }

        return intent;
    }

    /** The base's name for getProfileIntent: a user's profile screen. */
    @Override
    public Intent buildIntentForItem(Context context, long userId, String screenName, String avatarUrl, int tabType) {
        return getProfileIntent(context, userId, screenName, avatarUrl, tabType);
    }

    /**
     * Null for a non-positive user id. When the signed-in user opens their own id the own-profile
     * screen is used, otherwise the other-profile screen with name and avatar; the tab type is
     * added only when positive.
     */
    public Intent getProfileIntent(Context context, long userId, String screenName, String avatarUrl, int tabType) {
        Intent intent;
        if (userId <= 0L) {
            intent = null;
        } else {
            SessionManager sm = SessionManager.getInstance();
            if (sm.isLogin() && sm.getUserId() == userId) {
                intent = new Intent(context, SocialMyProfileActivity.class);
                intent.addFlags(131072);
                if (tabType > 0) {
                    intent.putExtra("bundle_tab_type", tabType);
                }
            } else {
                intent = new Intent(context, SocialOtherProfileActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("screen_name", screenName);
                intent.putExtra("avatar_url", avatarUrl);
                if (tabType > 0) {
                    intent.putExtra("bundle_tab_type", tabType);
                }
            }
        }

        return intent;
    }

    @Override
    public Intent getHomeIntent() {
        return new Intent(this.context, ProfileFriendMessageActvity.class);
    }

    /**
     * Clears the three saved-list maps; categoryStates is not touched.
     */
    public void clearStates() {
        this.essayStates.clear();
        this.imageStates.clear();
        this.recentStates.clear();
    }

    public void clearListState() {
        this.clearStates();
    }

    /**
     * Starts a new thread for every call; repeated ids are not merged.
     */
    void schedulePrefetch(long groupId) {
        if (this.context != null) {
            ArticlePrefetchThread thread = new ArticlePrefetchThread(this, groupId);
            thread.start();
        }
    }

    @Override
    public ListType[] getAppTabs() {
        return sSupportedTypes;
    }

    @Override
    public boolean isActivePushAllowed(String event) {
        boolean allow = false;
        if (!StringUtils.isEmpty(event)) {
            try {
                Uri uri = Uri.parse(event);
                if ("detail".equals(uri.getHost())) {
                    allow = super.isActivePushAllowed(event);
                }
            } catch (Exception e) {
                ;
            }
        }

        return allow;
    }

    @Override
    public boolean isDirectLink(String url) {
        boolean direct = super.isDirectLink(url);
        if (direct) {
            return direct;
        } else {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk") || scheme.equals(UrlRouteActivity.getAppScheme())) && "detail".equals(uri.getHost())) {
                    String qp = uri.getQueryParameter("groupid");
                    long groupId = -1L;
                    if (!TextUtils.isEmpty(qp)) {
                        groupId = Long.valueOf(qp).longValue();
                    }

                    if (groupId > 0L) {
                        DBHelper dbHelper = DBHelper.getInstance(this.context);
                        direct = dbHelper == null ? false : dbHelper.isArticleRead(groupId);
                    }
                }
            } catch (Exception e) {
                ;
            }

            return direct;
        }
    }

    /**
     * The fragment receives user_id and update_type as arguments; findSocialItem returns this for
     * the base.
     */
    public ProfileListFragment buildFriendFragment(long userId, int type) {
        ProfileListFragment fragment = new ProfileListFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putInt("update_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SocialProfileFragment findSocialItem(long userId, int type) {
        return this.buildFriendFragment(userId, type);
    }

    /**
     * Created once and reused; buildPgcLikeFetcher instead builds a new manager for a given user
     * id on each call.
     */
    public BaseListManager getPgcLikeFetcher(Context context) {
        if (this.pgcLikeFetcher == null) {
            this.pgcLikeFetcher = new PgcLikeListManager(context, "http://api.feed.example/2/pgc/like_list/");
        }

        return this.pgcLikeFetcher;
    }

    @Override
    public SplashHelper createSplashHelper(Context ctx) {
        return new ArticleImpressionHandler(this, this.context);
    }

    @Override
    public ActivityDialog getActivityDialog(Activity activity) {
        return new CommentWriteBar();
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return new Intent(context, AddFriendActivity.class);
    }

    @Override
    public Intent getFeedbackIntent(Context context) {
        Intent intent = new Intent(context, ProfileFriendActivity.class);
        intent.putExtra("friend_type", 2);
        intent.putExtra("is_self", true);
        intent.putExtra("user_id", 0);
        intent.putExtra("follow_number", -1);
        intent.putExtra("fan_number", -1);
        return intent;
    }

    public boolean isNetworkImageAllowed(Context ctx) {
        return this.loadImageMode != 2 ? true : NetworkUtils.isWifi(ctx);
    }

    public boolean enableProfileEdit() {
        return false;
    }

    public boolean enableSocial() {
        return true;
    }

    public boolean enableFriendFeed() {
        return true;
    }

    protected boolean enableAppSettings() {
        return true;
    }

    @Override
    public Fragment getHomeFragment() {
        return new MainFragment();
    }

    @Override
    public ShareEntry findItem(long itemId, ListType type) {
        Object item;
        if (type == ListType.ARTICLE) {
            item = new Article(itemId);
        } else if (type != ListType.IMAGE && type != ListType.ESSAY) {
            item = new Article(itemId);
        } else {
            item = new ImageInfoItem(itemId, type);
        }

        return (ShareEntry) item;
    }

    @Override
    public String getDefaultTemplates() {
        // A JSON object keyed by share platform; each template contains a {title:50} placeholder
        // for the article title.
        return "{\"qzone_sns\": \"【{title:50}】（分享自＃新闻快报＃）\",\"sina_weibo\": \"【{title:50}】（分享自@新闻快报）\",\"qq_weibo\": \"【{title:50}】（分享自@新闻快报）\",\"renren_sns\": \"【{title:50}】（分享自@新闻快报）\",\"kaixin_sns\": \"【{title:50}】（分享自@新闻快报）\"}";
    }

    @Override
    public BaseListManager createSuggestRelation(Context context) {
        // Builds a new manager on each call and replaces the stored one.
        this.suggestUsersFetcher = new SuggestUserListManager(context, "http://api.feed.example/2/relation/suggest_users/", this.getSocialAddFriendTime());
        return this.suggestUsersFetcher;
    }

    public BaseListManager buildPgcLikeFetcher(Context context, long uid) {
        return new PgcLikeListManager(context, "http://api.feed.example/2/pgc/like_list/", uid);
    }

    /**
     * False once the tip was hidden (-1); otherwise true three days after it was last shown.
     * Example: shown four days ago gives true; the initial 0 gives true at once.
     */
    public boolean isLoginTipDue() {
        return this.loginTipTime >= 0L && System.currentTimeMillis() - this.loginTipTime >= 259200000L;
    }

    public boolean isFirstOffline() {
        return this.firstOffline;
    }

    @Override
    public String getAppSubtitle() {
        return this.repostInputHint;
    }

    @Override
    public RelationCountTask createLoginHelper(Context context) {
        // Created lazily with the first context and reused after that.
        if (this.appShareManager == null) {
            this.appShareManager = new RelationCountTask(context);
        }

        return this.appShareManager;
    }

    @Override
    public UpdateListManager createFeedbackHelper(Context context) {
        // Returns the same primary list as applyOrientation.
        return this.applyOrientation(context);
    }

    public ActivityCountLoader getPushManager(Context context) {
        if (this.appPushManager == null) {
            this.appPushManager = new ActivityCountLoader(context);
        }

        return this.appPushManager;
    }

    public boolean isListMode() {
        return this.showAbstract;
    }

    public int getRefreshListMode() {
        return this.refreshListMode;
    }

    public boolean isCloseShakeHand() {
        return this.closeShakeHand;
    }

    public boolean isNightMode() {
        return this.isNightModeToggled();
    }

    public boolean isNightModeEnabled() {
        return this.isNightModeToggled();
    }

    public void setNightMode(boolean night) {
        this.setNightModeToggled(night);
    }

    /**
     * What the app says about itself (version, channel).
     */
    public AppContext getAppInfo() {
        return this.getAppContext();
    }

    public AppContext getVersionInfo() {
        return this.getAppContext();
    }

    public void addCacheSizeListener(CacheSizeListener listener) {
        this.addSessionListener(listener);
    }

    public void removeCacheSizeListener(CacheSizeListener listener) {
        this.removeSessionListener(listener);
    }

    /**
     * Settings screens hear of server settings that changed a value.
     */
    public void addSettingsListener(SettingsListener listener) {
        this.settingsListeners.add(listener);
    }

    public void removeSettingsListener(SettingsListener listener) {
        this.settingsListeners.remove(listener);
    }

    public void saveSettingsNow(Context ctx) {
        this.persistSettings(ctx);
    }

    /**
     * Writes changed settings, as when a detail page pauses after its font size changed.
     */
    public void saveData() {
        if (this.settingsDirty) {
            this.persistSettings(this.context);
        }
    }

    /**
     * The cache size the settings screen shows is measured over this image store.
     */
    public void setShareAction(ShareAction shareAction) {
        this.requestCalcCacheSize(shareAction);
    }

    public void onActivityResume() {
        this.onAppForeground();
    }

    public void init(Context ctx) {
        this.ensureInitialized(ctx);
    }

    /**
     * Where the main screen asks whether the server has a prompt (an image with a link) to show.
     */
    public static class PromptConfig {
        public String getUrl() {
            return "http://api.example/2/app/prompt/";
        }
    }

    public PromptConfig getConfig() {
        return new PromptConfig();
    }

    /**
     * The badge task counting new updates, for the drawer (mine true: the user's own updates).
     */
    public UpdateCountTask createUpdateCountTask(Context ctx, boolean mine) {
        // getUpdateCountTask and getUnreadData are the same call into getProvider.
        return this.getProvider(ctx, mine);
    }

    public UpdateCountTask getUpdateCountTask(Context ctx, boolean mine) {
        return this.getProvider(ctx, mine);
    }

    public UpdateCountTask getUnreadData(Context ctx, boolean mine) {
        return this.getProvider(ctx, mine);
    }

    /**
     * The relation badge counts from the last time the user looked for friends.
     */
    public long getRelationRefreshTime() {
        return this.getSocialAddFriendTime();
    }

    public boolean interceptUrl(String url) {
        return this.isInterceptUrl(url);
    }

    /**
     * Web video may take the full screen (WebChromeClient custom views) when html video is allowed.
     */
    public boolean isCustomViewEnabled() {
        return this.isAllowHtmlVideo();
    }

    /**
     * A digg or bury is also shared to the bound platforms.
     */
    public boolean isDiggSyncEnabled() {
        return this.isShareWhenDiggBury();
    }

    /**
     * A favourite is also shared to the bound platforms.
     */
    public boolean isRepinSyncEnabled() {
        return this.isShareWhenFavor();
    }

    /**
     * Reports carry the article's content.
     */
    public boolean isReportContentEnabled() {
        return this.isReportSendHtml();
    }

    public ActionTrigger getActionTrigger(Activity activity) {
        return new ActionTrigger(this);
    }

    /**
     * Puts back the list a detail page paged through, with the position it ended at.
     */
    public void saveArticleListData(ArticleListData data, int type, String category) {
        // A null data object saves an empty ListState; getListState later forces refreshable off
        // again for every type but 1.
        ListState state = new ListState();
        if (data != null) {
            state.list = data.items;
            state.offset = data.index;
            state.refreshable = data.pullEnabled;
            state.hasMore = data.loadMoreEnabled;
        }
        this.saveListState(state, type, category);
    }

    @Override
    public void onActivityPaused(Activity act) {
        super.onActivityPaused(act);
    }

    @Override
    public void onActivityResumed(Activity act) {
        super.onActivityResumed(act);
        // Each resume may start a script update check, still subject to the 15-minute throttle in
        // maybeCheckJsUpdate.
        this.maybeCheckJsUpdate();
    }

    @Override
    public void onSocialUpdate(long id) {
        Activity act = null;
        // Only a download whose id matches the one set through setDownloadId is tracked.
        if (id >= 0L && id == this.downloadAppId) {
            try {
                if (this.activityRef != null) {
                    act = (Activity) this.activityRef.get();
                }

                if (act != null) {
                    EventLogger.onEvent(act, "detail", "video_app_download");
                } else {
                    AppLog.onEvent(act, "umeng", "detail", "video_app_download", 0L, 0L);
                }
            } catch (Exception e) {
                ;
            }

            // The receiver is registered once; PACKAGE_ADDED broadcasts carry package: data URIs,
            // so the filter needs that scheme to match, and cleanupDownloadReceiver unregisters it
            // afterwards.
            try {
                if (this.downloadReceiver == null) {
                    this.downloadReceiver = new PackageAddedReceiver(this);
                    IntentFilter fl = new IntentFilter();
                    fl.addAction("android.intent.action.PACKAGE_ADDED");
                    fl.addDataScheme("package");
                    this.context.registerReceiver(this.downloadReceiver, fl);
                }
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Builds a new API object on each call; returns null when no app id is set or registration
     * fails.
     */
    public IWXAPI getWechatApi(Context ctx) {
        IWXAPI api = null;
        String appId = this.getWeixinAppId();
        if (!StringUtils.isEmpty(appId)) {
            IWXAPI wx = WXAPIFactory.createWXAPI(ctx, appId, true);
            if (wx.registerApp(appId)) {
                api = wx;
            }
        }

        return api;
    }

    public String getWeixinAppId() {
        return this.appName2;
    }
}
