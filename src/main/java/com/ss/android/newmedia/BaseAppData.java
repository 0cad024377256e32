/*
 * Holds the app-wide state and settings in one singleton that subclasses extend, and reacts to
 * activity, app, connection and message callbacks. initAppData installs the instance, loads the
 * stored preferences and starts analytics, after which getInstance hands it out. Fetched settings
 * reach handleMessage through mainHandler, are merged by onSettingsUpdate through
 * applyRepostSettings and applySettings, and are written to the app_setting preferences by
 * persistSettings when anything changed. Several setters queue a key in pendingSettingKeys and set
 * settingsDirty, so the next activity pause persists the change and flushPendingSettings uploads
 * it. The resume and pause hooks track the current activity, foreground time and the spacing of
 * settings fetches.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.AppContext;
import com.ss.android.common.analytics.TrackerHelper;
import com.ss.android.common.app.ActivityStateListener;
import com.ss.android.common.app.AppActivity;
import com.ss.android.common.app.AppStateListener;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.common.stats.StatsAgent;
import com.ss.android.common.update.StatusListener;
import com.ss.android.common.update.UpdateHelper;
import com.ss.android.common.util.EditorCompat;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ScreenUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.newmedia.ad.AdManager;
import com.ss.android.newmedia.app.SplashHelper;
import com.ss.android.newmedia.app.WebViewTweaks;
import com.ss.android.newmedia.data.CategoryItem;
import com.ss.android.newmedia.data.PushData;
import com.ss.android.newmedia.settings.SettingsFetchThread;
import com.ss.android.newmedia.settings.SettingsResult;
import com.ss.android.newmedia.settings.SettingsUploadThread;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.activity.ActivityDialog;
import com.ss.android.sdk.activity.DialogUtility;
import com.ss.android.sdk.activity.HomeFragment;
import com.ss.android.sdk.activity.SdkActivity;
import com.ss.android.sdk.activity.social.ProfileListener;
import com.ss.android.sdk.activity.social.SocialItem;
import com.ss.android.sdk.app.ActivityResultHandler;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.FeedbackHelper;
import com.ss.android.sdk.app.ItemState;
import com.ss.android.sdk.app.ItemStateListener;
import com.ss.android.sdk.app.PlatformFriendList;
import com.ss.android.sdk.app.SessionData;
import com.ss.android.sdk.app.UserRelationList;
import com.ss.android.sdk.app.relation.RelationCountTask;
import com.ss.android.sdk.app.relation.UpdateCountTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAppData extends AppData implements
   ActivityStateListener, AppStateListener, StatusListener, MessageHandler,
   ActivityResultHandler
{
    /**
     * getTotalCounter adds this to the instance counter; being static, it is shared by every
     * instance in the process, while counter belongs to one instance.
     */
    final static AtomicLong sTotalCounter = new AtomicLong();
    /**
     * Its single key is the same one used for shareTemplates in both the preferences and the
     * fetched settings.
     */
    public static final String[] SHARE_TEMPLATE_KEYS = {"share_templates"};
    /**
     * Built once in the static initializer and handed out by getDimColorFilter; its matrix is
     * defined there.
     */
    protected final static ColorFilter sDimColorFilter;
    /**
     * Not assigned in this class, so getTintFilter returns null unless a subclass stores a filter
     * here.
     */
    protected static PorterDuffColorFilter sTintFilter;
    
    protected final static String PREF_NAME = "app_setting";
    
    /**
     * The single instance, set once by initAppData; getInstance throws until it is set.
     */
    protected static BaseAppData sAppData;
    
    protected boolean feedEnabled;
    protected boolean notifyEnabled;
    /**
     * Days to wait before repeating the update hint for the same version. loadSettings clamps the
     * stored value to 1..16, and showHintIfNeeded resets it to 0 for a new version and doubles it
     * after each hint, up to 16.
     */
    protected int hintVersionDelayDays;
    protected long lastHintTime;
    protected int lastHintVersion;
    /**
     * Set once a settings reply with defaults has been applied; while it is false,
     * requestSettingsIfNeeded asks the fetch for defaults and onSettingsUpdate treats the next
     * such reply as the first load.
     */
    protected boolean defaultSettingLoaded;
    protected long lastStartTime;
    protected long resumeTime;
    protected long lastPauseTime;
    /**
     * Foreground time in whole seconds, added on each pause. sessionForegroundTime restarts at 0
     * when a resume comes more than three minutes after the last pause, while totalForegroundTime
     * keeps growing.
     */
    protected long totalForegroundTime;
    protected long sessionForegroundTime;
    protected long lastPopupTime;
    protected long lastCheckTime;
    protected JSONObject settingsJson;
    protected UserRelationList followersRelation;
    protected UserRelationList followingsRelation;
    protected BaseListManager platformFriends;
    protected UpdateCountTask loggedInProvider;
    protected UpdateCountTask guestProvider;
    /**
     * Keys of settings changed on this device that still need uploading. collectChangedSettings
     * turns only night_mode, apn_notify, repost_digg and repost_favor into values, and
     * flushPendingSettings empties the set each time it builds an upload.
     */
    protected final Set pendingSettingKeys;
    
    protected final AppContext appContext;
    public final Context context;
    protected final int appVersionCode;
    protected final String appName;
    
    /**
     * Guards cacheRequestCount, cacheDoneCount and cacheCalcRef, which requestCalcCacheSize and
     * notifyCacheChanged both read and change.
     */
    private final Object countLock = new Object();
    AtomicLong counter;
    
    final Runnable refreshTask;
    
    boolean ready;
    /**
     * Weak, so a finished activity can still be collected. onActivityResumed replaces it,
     * onActivityPaused clears it, and getActivity returns null in between.
     */
    protected WeakReference activityRef;
    private String ownerTag = "";
    private WeakReference cacheCalcRef;
    private SimpleDateFormat dateFormat;
    
    long lastSignTime = 0;
    
    private int allowBrowserInfo;
    protected long lastBrowserInfoTime;
    protected long installAppsInterval;
    protected long recentAppsInterval;
    protected long browserInfoInterval;
    protected boolean lastBrowserInfoSuccess;
    protected String lastBrowserInfoMd5;
    
    private int allowUmsocial;
    
    //--- settings ---
    protected long clearCacheTime = 0;
    protected String recommend = "";
    protected boolean forceRefresh = false;
    protected boolean refreshFlag = false;
    /**
     * -1 means no forced orientation; applyOrientation acts only on other values and only for
     * activity contexts.
     */
    protected int screenOrientation;
    
    protected String interceptUrls = "";
    protected List interceptUrlList = new ArrayList();
    
    protected String downloadWhiteList = "";
    protected List downloadWhiteListItems = new ArrayList();
    
    protected boolean allowHtmlVideo = true;
    /**
     * -1 is also what optIntSetting returns for a missing key, so a reply without a tweak value
     * puts the tweak back to this default.
     */
    protected int tweakWebviewBug = -1;
    protected int tweakWebviewDeviceMotion = -1;
    
    protected String shareTemplates = "";
    
    protected long pendingGuideTime;
    protected long lastShowGuideAppTime;
    protected String lastShowGuideApp;
    protected boolean notifyPending;
    
    protected boolean reportSendHtml = true;
    
    protected long lastFeedbackTime = 0;
    
    protected boolean showRecommandTab = false;
    
    private boolean appStarted = false;
    
    protected long lastOnlineConfigTime = 0;
    protected long lastSyncTime = 0;
    protected long lastPollTime = 0;
    /**
     * Set by setters that change state without writing it. onActivityPaused calls persistSettings
     * while it is set, and persistSettings clears it.
     */
    protected boolean settingsDirty = false;
    
    protected boolean closeActivePushAlert = false;
    
    private int keepNotifyCount = 0;
    private int maxNotifyCount = 0;
    private int notifyFreshPeriod = 0;
    
    protected List cachedList;
    
    /**
     * Bound to the main looper, so messages posted to it run handleMessage on the UI thread; the
     * constructor builds it again.
     */
    protected WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    
    protected boolean slideHintShowed;
    protected boolean commentHintShowed;
    
    protected boolean slideHintCached = false;
    protected boolean commentHintCached = false;
    
    protected boolean nightModeToggled = false;
    
    protected boolean appShortcutShowed = false;
    
    protected String contactInfo = "";
    
    protected int lastVersionCode = 0;
    
    protected boolean hasShowLoginDlgWhenFavor = false;
    
    protected boolean shareWhenFavor = false;
    protected boolean shareWhenFavorShowed = false;
    protected boolean shareWhenDiggBury = false;
    protected boolean shareWhenDiggBuryShowed = false;
    private long socialAddFriendTime = 0;
    
    /**
     * requestCalcCacheSize raises cacheRequestCount and copies it into cacheDoneCount when it
     * starts a calculation; notifyCacheChanged starts another calculation whenever the two differ.
     */
    private int cacheRequestCount = 0;
    private int cacheDoneCount = 0;
    
    /**
     * Each loop over these containers checks every entry for null before calling it.
     */
    private WeakContainer sessionListeners = new WeakContainer();
    protected WeakContainer mainListeners = new WeakContainer();
    protected WeakContainer socialListeners = new WeakContainer();
    protected WeakContainer refreshListeners = new WeakContainer();
    protected WeakContainer cleanListeners = new WeakContainer();
    private WeakContainer profileListeners = new WeakContainer();
    protected final ActivityTracker activityTracker;
     
    static {
        // Each of the first three rows keeps its own channel and adds -100, and the last row keeps
        // alpha, so a red of 180 becomes 80 and any channel at or below 100 becomes 0, darkening
        // the image.
        sDimColorFilter = new ColorMatrixColorFilter(new float[] {
        1, 0, 0, 0, -100, 
        0, 1, 0, 0, -100,
        0, 0, 1, 0, -100, 0, 0, 0, 1, 0
        });
    }
    
    /**
     * Every field is set to its default again here, including the handler and the listener
     * containers; appVersionCode falls back to 1 when no AppContext is given.
     */
    protected BaseAppData(AppContext appInfo, String appName)
    {
        clearCacheTime = 0;
        notifyEnabled = false;
        lastStartTime = 0;
        recommend = "";
        forceRefresh = false;
        refreshFlag = false;
        ownerTag = "";
        lastSignTime = 0;
        interceptUrls = "";
        interceptUrlList = new ArrayList();
        downloadWhiteList = "";
        downloadWhiteListItems = new ArrayList();
        allowHtmlVideo = true;
        tweakWebviewBug = -1;
        tweakWebviewDeviceMotion = -1;
        shareTemplates = "";
        appStarted = false;
        lastOnlineConfigTime = 0;
        lastSyncTime = 0;
        lastPollTime = 0;
        settingsDirty = false;
        keepNotifyCount = 0;
        maxNotifyCount = 0;
        notifyFreshPeriod = 0;
        pendingSettingKeys = new HashSet();
        settingsJson = new JSONObject();
        slideHintShowed = false;
        commentHintShowed = false;
        slideHintCached = false;
        commentHintCached = false;
        contactInfo = "";
        showRecommandTab = false;
        hasShowLoginDlgWhenFavor = false;
        lastVersionCode = 0;
        shareWhenFavorShowed = false;
        shareWhenFavor = false;
        shareWhenDiggBury = false;
        shareWhenDiggBuryShowed = false;
        reportSendHtml = true;
        lastShowGuideApp = "";
        lastShowGuideAppTime = 0;
        pendingGuideTime = 0;
        defaultSettingLoaded = false;
        lastPopupTime = 0;
        lastCheckTime = 0;
        notifyPending = false;
        lastFeedbackTime = 0;
        nightModeToggled = false;
        appShortcutShowed = false;
        screenOrientation = -1;
        mainHandler = new WeakHandler(Looper.getMainLooper(), this);
        totalForegroundTime = 0;
        sessionForegroundTime = 0;
        resumeTime = 0;
        lastPauseTime = 0;
        cacheRequestCount = 0;
        cacheDoneCount = 0;
        counter = new AtomicLong(0);
        ready = false;
        allowUmsocial = 1;
        allowBrowserInfo = 0;
        refreshTask = new SettingsRunnable(this);
        sessionListeners = new WeakContainer();
        mainListeners = new WeakContainer();
        socialListeners = new WeakContainer();
        refreshListeners = new WeakContainer();
        cleanListeners = new WeakContainer();
        profileListeners = new WeakContainer();
        appContext = appInfo;
        appVersionCode = appContext != null ? appContext.getVersionCode() : 1;
        context = appInfo.getContext();
        this.appName = appName;
        // A failure building the formatter is swallowed and leaves dateFormat null.
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        catch (Exception ex) { }
        // Created last because it receives this instance and the context assigned above.
        activityTracker = new ActivityTracker(context, this);
    }
    
    /**
     * Makes appData the app's data, loads its settings and services, and lets it follow the
     * app's screens and connection when its context is the Application.
     */
    public static void initAppData(BaseAppData appData)
    {
        if (appData == null) {
            throw new IllegalArgumentException("BaseAppData can not be null");
        }
        // The instance is stored before loading, so code reached from ensureInitialized can
        // already use getInstance; a second call throws and leaves the first instance in place.
        if (sAppData == null)
            sAppData = appData;
        else
            throw new IllegalStateException("BaseAppData already inited");
        appData.ensureInitialized(appData.context);
        // The watcher needs an Application to register with; with any other context the
        // registration is skipped.
        if (appData.context instanceof Application) {
            new AppStateWatcher(appData).register((Application) appData.context);
        }
    }
    
    /**
     * Appends each non-empty string in array to list, in order; a null array adds nothing. The
     * list is not cleared here, so callers clear it before parsing.
     */
    private void parseUrlArray(JSONArray array, List list)
    {
        if (array != null) {
            int n = array.length();
            for (int i = 0; i < n; i++) {
                String url = array.optString(i);
                if (url != null && url.length() > 0) {
                    list.add(url);
                }
            }
        }
    }
    
    public static ColorFilter getDimColorFilter() {
        return sDimColorFilter;
    }
    
    public static PorterDuffColorFilter getTintFilter() {
        return sTintFilter;
    }
    
    public static BaseAppData getInstance() {
        if (sAppData == null) {
            throw new IllegalStateException("BaseAppData not init");
        }
        return sAppData;
    }
 
    /**
     * Refreshes the analytics online config at most once per two hours (7,200,000 ms), only for an
     * Activity context with a network; lastOnlineConfigTime advances only when the refresh runs,
     * so an offline call leaves the next one free to try.
     */
    private void checkOnlineConfig(Context context)
    {
        if (context instanceof Activity && NetworkUtils.isNetworkAvailable(context)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastOnlineConfigTime > 2 * 60 * 60 * 1000) {
                MobclickAgent.updateOnlineConfig(context);
                lastOnlineConfigTime = currentTime;
            }
        }
    }
    
    private void applyOrientation(Context context)
    {
        if (screenOrientation != -1 && context instanceof Activity) {
            ScreenUtils.setOrientation((Activity)context, screenOrientation);
        }
    }
    
    /**
     * The base returns null here and in the other hooks below that do; subclasses supply real
     * values, and callers must cope with null.
     */
    public ListType[] getAppTabs() {
        return null;
    }
    
    public Intent getHomeIntent() {
        return null;
    }
    
    public Fragment getHomeFragment() {
        return new HomeFragment();
    }
    
    public String getAppSubtitle() {
        return null;
    }
    
    /**
     * Records imageFetcher weakly so notifyCacheChanged can restart with the latest one, and
     * starts a calculation unless the request count is ahead of the done count. Returns the new
     * request count, or 0 for a null fetcher. Example: with both counts at 3, a call makes them 4
     * and 4, starts a CacheCalcTask and returns 4.
     */
    public int requestCalcCacheSize(ImageFetcher imageFetcher)
    {
        int cacheCount = 0;
        if (imageFetcher != null) {
            Logger.v("BaseAppData", "requestCalcCacheSize " + cacheRequestCount);
            synchronized (countLock) {
                boolean alreadyBusy = cacheRequestCount > cacheDoneCount;
                cacheRequestCount++;
                cacheCalcRef = new WeakReference(imageFetcher);
                if (!alreadyBusy) {
                    cacheDoneCount = cacheRequestCount;
                    new CacheCalcTask(this, imageFetcher).start();
                }
                cacheCount = cacheRequestCount;
            }
        }
        return cacheCount;
    }
    
    /**
     * A missing or non-numeric value reads as -1, which applySettings treats as absent for most
     * keys by requiring 0 or more, or more than 0.
     */
    protected int optIntSetting(JSONObject json, String key) {
        return json.optInt(key, -1);
    }
    
    protected Intent buildIntent(Context context, int type, int action, JSONObject extraObject, boolean from_notification) {
        return null;
    }
    
    public Intent buildIntentForItem(Context context, long _id, String category, String list_entry, int style)
    {
        return null;
    }
    
    /**
     * Asks each social listener in turn and returns the first non-null state; a null item, or no
     * listener with an answer, gives null.
     */
    public ItemState findCellFor(FeedItem item)
    {
        ItemState cell = null;
        if (item != null) {
            Iterator iter = socialListeners.iterator();
            while (iter.hasNext()) {
                ItemStateListener listener = (ItemStateListener)iter.next();
                if (listener != null) {
                    cell = listener.queryState(item);
                    if (cell != null) {
                        break;
                    }
                }
            }
        }
        return cell;
    }
    
    public FeedItem findItem(long _id, ListType cell)
    {
        return null;
    }
    
    public List listItems(ListType cell, long anchorId, int direction)
    {
        return null;
    }
    
    /**
     * Routes to the handler for item.cell, so item must not be null. The base getCellHandler
     * returns null, which makes this do nothing unless a subclass supplies handlers.
     */
    public void updateItem(int action, long time, FeedItem item)
    {
        CellHandler handler = getCellHandler(item.cell);
        if (handler != null) {
            handler.updateItem(action, time, item);
        }
    }
    
    public void updateItemWithFlag(int action, long time, FeedItem item, boolean async)
    {
        CellHandler handler = getCellHandler(item.cell);
        if (handler != null) {
            handler.updateItemWithFlag(action, time, item, async);
        }
    }

    /**
     * Changes only the in-memory field; nothing is written to preferences here.
     */
    public void setLastFeedbackTime(long feedbackTime, Context context)
    {
        lastFeedbackTime = feedbackTime;
    }
    
    @Override
    public void onActivityPaused(Activity activity)
    {
        // Adds the time since the matching resume to both foreground totals, in whole seconds.
        // Example: a pause 45,800 ms after resumeTime adds 45.
        long current_time = System.currentTimeMillis();
        long interval = 0;
        Activity lastActivity = activityRef != null ? (Activity)activityRef.get() : null;
        // When the paused activity is not the one last resumed, or that reference is gone, a flat
        // 5 seconds is counted instead of a measured interval.
        if (lastActivity == null || lastActivity != activity) {
            interval = 5;
        }
        else {
            interval = (current_time - resumeTime) / 1000;
            // A pause within a second of its resume, or a clock set backwards, gives 0 or less, so
            // 2 seconds are counted instead.
            if (interval <= 0) interval = 2;
        }
        totalForegroundTime += interval;
        sessionForegroundTime += interval;
        lastPauseTime = current_time;
        if (activityRef != null) activityRef.clear();
        activityTracker.onActivityPaused(activity);
        boolean allow_active_push = true;
        // An SdkActivity can opt out of tracking through isLifecycleTracked; any other activity
        // counts as tracked.
        if (activity instanceof SdkActivity) {
            SdkActivity sdkActivity = (SdkActivity)activity;
            allow_active_push = sdkActivity.isLifecycleTracked();
        }
        if (allow_active_push) {
            NotifyService.onAppPause(activity);
        }
        // Changes made through the in-memory setters are written on pause.
        if (settingsDirty) {
            persistSettings(activity);
            settingsDirty = false;
        }
    }
    
    /**
     * Starts the tracker, stats, session and notification services and stamps lastStartTime;
     * ensureInitialized calls this once, after settings have been loaded.
     */
    protected void initAnalytics(Context context)
    {
        TrackerHelper.init(getAppContext().getAppName(), context, "UA-00000000-0", false);
        StatsAgent.init(context);
        SessionManager.getInstance(context).start();
        ImageFetcher.appName = appName;
        lastStartTime = System.currentTimeMillis();
        NotifyService.init(context);
    }
    
    /**
     * Handles two scheme prefixes from the intent's data: the alarm prefix parses the intent as an
     * alarm and posts its notification, the notify prefix parses it as a notification and calls
     * open. Any other URL, a null context or intent, or a failed parse does nothing.
     */
    void handleAlarmIntent(Context context, Intent intent)
    {
        if (context != null && intent != null) {
            String scheme_url = intent.getDataString();
            if (scheme_url != null) {
                if (scheme_url.startsWith("app://app.example/alarm/")) {
                    PushData alarm = new PushData();
                    if (alarm.parse(intent, true)) {
                        // The "notification" literal is the value of Context.NOTIFICATION_SERVICE.
                        alarm.showNotification(context,
                           (NotificationManager)context.getSystemService("notification"));
                    }
                }
                else if (scheme_url.startsWith("app://app.example/notify/")) {
                    PushData notify = new PushData();
                    if (notify.parse(intent, false)) {
                        notify.open(context);
                    }
                }
            }
        }
    }
    
    /**
     * Unlike setShareWhenDiggBury, this writes the one preference at once instead of setting
     * settingsDirty; the key is still queued for upload.
     */
    public void setShareWhenDiggBuryAndSave(Context context, boolean save)
    {
        pendingSettingKeys.add("repost_digg");
        shareWhenDiggBury = save;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("share_when_digg_bury", shareWhenDiggBury);
        EditorCompat.apply(edit);
    }
    
    /**
     * Writes the persisted fields into edit; persistSettings applies it. Each key must match the
     * one loadSettings reads, including the leading space in the report_send_html key and the
     * capital T in last_send_browser_info_Time.
     */
    protected void saveSettings(SharedPreferences.Editor edit)
    {
        edit.putBoolean("default_setting_loaded", defaultSettingLoaded);
        edit.putInt("keep_notify_count", keepNotifyCount);
        edit.putInt("max_notify_count", maxNotifyCount);
        edit.putInt("notify_fresh_period", notifyFreshPeriod);
        edit.putString("intercept_urls", interceptUrls);
        edit.putString("download_white_list", downloadWhiteList);
        edit.putBoolean("allow_html_video", allowHtmlVideo);
        edit.putInt("tweak_webview_bug", tweakWebviewBug);
        edit.putInt("tweak_webview_devicemotion", tweakWebviewDeviceMotion);
        edit.putLong("clear_cache_time", clearCacheTime);
        edit.putBoolean("notify_enabled", notifyEnabled);
        edit.putString("recommend", recommend);
        // Stores the running version, so after an upgrade loadSettings reads the previous run's
        // version into lastVersionCode until the next save.
        edit.putInt("last_version_code", appContext.getVersionCode());
        edit.putBoolean("share_when_favor", shareWhenFavor);
        edit.putBoolean("share_when_favor_showed", shareWhenFavorShowed);
        edit.putBoolean("share_when_digg_bury", shareWhenDiggBury);
        edit.putBoolean("share_when_digg_bury_showed", shareWhenDiggBuryShowed);
        edit.putLong("social_add_friend_time", socialAddFriendTime);
        edit.putBoolean("night_mode_toggled", nightModeToggled);
        edit.putBoolean("app_shortcut_showed", appShortcutShowed);
        edit.putBoolean(" report_send_html", reportSendHtml);
        edit.putString("contact_info", contactInfo);
        edit.putString("share_templates", shareTemplates);
        edit.putBoolean("close_active_push_alert", closeActivePushAlert);
        edit.putLong("send_install_apps_interval", installAppsInterval);
        edit.putLong("send_recent_apps_interval", recentAppsInterval);
        edit.putLong("send_browser_info_interval", browserInfoInterval);
        edit.putLong("last_send_browser_info_Time", lastBrowserInfoTime);
        edit.putBoolean("last_send_browser_info_success", lastBrowserInfoSuccess);
        edit.putString("last_send_browser_info_md5", lastBrowserInfoMd5);
        edit.putInt("allow_browser_info", allowBrowserInfo);
        edit.putInt("allow_umsocial", allowUmsocial);
    }
    
    /**
     * Reads the persisted fields from prefs with their defaults, rebuilds both URL lists from
     * their stored JSON text and pushes the stored webview tweak values into WebViewTweaks.
     */
    protected void loadSettings(SharedPreferences prefs)
    {
        defaultSettingLoaded = prefs.getBoolean("default_setting_loaded", false);
        keepNotifyCount = prefs.getInt("keep_notify_count", 0);
        maxNotifyCount = prefs.getInt("max_notify_count", 0);
        notifyFreshPeriod = prefs.getInt("notify_fresh_period", 0);
        interceptUrls = prefs.getString("intercept_urls", "");
        if (interceptUrls == null) {
            interceptUrls = "";
        }
        try {
            // The list is cleared before parsing, so stored text that is not a valid JSON array
            // leaves the list empty while interceptUrls keeps the text.
            interceptUrlList.clear();
            if (interceptUrls.length() > 0) {
                JSONArray array = new JSONArray(interceptUrls);
                parseUrlArray(array, interceptUrlList);
            }
        }
        catch (Exception e) {}
        downloadWhiteList = prefs.getString("download_white_list", "");
        if (downloadWhiteList == null) {
            downloadWhiteList = "";
        }
        try {
            downloadWhiteListItems.clear();
            if (downloadWhiteList.length() > 0) {
                JSONArray array = new JSONArray(downloadWhiteList);
                parseUrlArray(array, downloadWhiteListItems);
            }
        }
        catch (Exception e) {}
        allowHtmlVideo = prefs.getBoolean("allow_html_video", true);
        tweakWebviewBug = prefs.getInt("tweak_webview_bug", -1);
        WebViewTweaks.setBugTweak(tweakWebviewBug);
        tweakWebviewDeviceMotion = prefs.getInt("tweak_webview_devicemotion", -1);
        WebViewTweaks.setDeviceMotionTweak(tweakWebviewDeviceMotion);
        // Falls back to the current field rather than 0, so a value set before loading survives
        // when nothing was stored.
        clearCacheTime = prefs.getLong("clear_cache_time", clearCacheTime);
        // Defaults to true when nothing was stored, although the constructor starts the field as
        // false.
        notifyEnabled = prefs.getBoolean("notify_enabled", true);
        recommend =  prefs.getString("recommend", "");
        slideHintShowed = prefs.getBoolean("slide_hint_showed", false);
        commentHintShowed = prefs.getBoolean("comment_hint_showed", false);
        socialAddFriendTime = prefs.getLong("social_add_friend_time", 0);
        // The cached copies match what is stored, so setCommentHintShowedAndSave can skip writes
        // that would change nothing.
        slideHintCached = slideHintShowed;
        commentHintCached = commentHintShowed;
        lastHintVersion = prefs.getInt("last_hint_version", 0);
        hintVersionDelayDays = prefs.getInt("hint_version_delay_days", 1);
        // Keeps the stored delay within 1..16 days; a stored 0 becomes 1 and a stored 40 becomes
        // 16.
        if (hintVersionDelayDays < 1) 
            hintVersionDelayDays = 1;
        else if (hintVersionDelayDays > 16)
            hintVersionDelayDays = 16;
        lastHintTime = prefs.getLong("last_hint_time", 0);
        lastVersionCode = prefs.getInt("last_version_code", 0);
        shareWhenFavor = prefs.getBoolean("share_when_favor", false);
        shareWhenFavorShowed = prefs.getBoolean("share_when_favor_showed", false);
        shareWhenDiggBury = prefs.getBoolean("share_when_digg_bury", false);
        shareWhenDiggBuryShowed = prefs.getBoolean("share_when_digg_bury_showed", false);
        nightModeToggled = prefs.getBoolean("night_mode_toggled", false);
        appShortcutShowed = prefs.getBoolean("app_shortcut_showed", false);
        contactInfo = prefs.getString("contact_info", "");
        lastFeedbackTime = prefs.getLong("last_get_all_feedback_time", 0);
        showRecommandTab = prefs.getBoolean("show_recommand_tab", false);
        // Subclasses supply the template default and the report-HTML default through the hooks
        // called here.
        shareTemplates = prefs.getString("share_templates", getDefaultTemplates());
        reportSendHtml = prefs.getBoolean(" report_send_html", isReportSendHtmlDefault());
        lastSignTime = prefs.getLong("last_sign_time", 0);
        closeActivePushAlert = prefs.getBoolean("close_active_push_alert", false);
        installAppsInterval = prefs.getLong("send_install_apps_interval", 0L);
        recentAppsInterval = prefs.getLong("send_recent_apps_interval", 0L);
        browserInfoInterval = prefs.getLong("send_browser_info_interval", 10000L);
        lastBrowserInfoTime = prefs.getLong("last_send_browser_info_Time", 0);
        lastBrowserInfoSuccess = prefs.getBoolean("last_send_browser_info_success", false);
        lastBrowserInfoMd5 = prefs.getString("last_send_browser_info_md5", "");
        allowBrowserInfo = prefs.getInt("allow_browser_info", 0);
        allowUmsocial = prefs.getInt("allow_umsocial", 1);
    }
    
    /**
     * Messages posted to mainHandler: 10008 clears notifyPending and merges the SettingsResult it
     * carries, 10009 only clears notifyPending, and 101 stamps lastPollTime when arg1 is 0. Other
     * codes are ignored.
     */
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 10008:
            notifyPending = false;
            if (msg.obj instanceof SettingsResult) {
                SettingsResult data = (SettingsResult)msg.obj;
                onSettingsUpdate(data);
            }
            break;
        case 10009:
            notifyPending = false;
            break;
        case 101:
            if (msg.arg1 == 0) {
                lastPollTime = System.currentTimeMillis();
            }
            break;
        }
    }
    
    /**
     * Switches the comment bar between day and night resources. The activity must contain the
     * write icon and post entry views, since both are used without a null check.
     */
    public void applyCommentTheme(View bottomContainer, Resources res, 
            boolean nightMode, Activity activity) {
        View bottomSplitLine = activity.findViewById(R.id.bottom_vertical_line);
        ImageView postPencil = (ImageView)activity.findViewById(R.id.ss_write_icon);
        TextView postEntry = (TextView)activity.findViewById(R.id.post_comment);
        
        int bottomContainerBg = nightMode ? R.drawable.comment_write_bg_night : R.drawable.comment_write_bg;
        int bottomSplitLineBg = nightMode ? R.drawable.comment_vertical_line_night : R.drawable.comment_vertical_line;
        int postPencilIcon = nightMode ? R.drawable.comment_write_icon_night : R.drawable.comment_write_icon;
        int colorId = nightMode ? R.color.write_comment_hint_text_night : R.color.write_comment_hint_text;
        int inputBg = nightMode ? R.drawable.comment_write_input_bg_night : R.drawable.comment_write_input_bg;
        ViewUtils.setBackgroundResource(bottomContainer, bottomContainerBg);
        ViewUtils.setBackgroundResource(bottomSplitLine, bottomSplitLineBg);
        postPencil.setImageResource(postPencilIcon);
        postEntry.setTextColor(res.getColor(colorId));
        ViewUtils.setBackgroundResource(postEntry, inputBg);
    }
    
    /**
     * Stamps lastPopupTime first, which holds off requestSettingsIfNeeded for an hour, then merges
     * both parts of the result and saves once if either part changed anything.
     */
    void onSettingsUpdate(SettingsResult settings_result) 
    {
        lastPopupTime = System.currentTimeMillis();
        boolean settings_changed = false;
        boolean first_load = false;
        // The defaults count as a first load only once; after defaultSettingLoaded is set, later
        // replies skip the repost defaults.
        if (settings_result.hasDefaults && !defaultSettingLoaded) {
            defaultSettingLoaded = true;
            settings_changed = first_load = true;
        }
        // Each apply call sits before the || so it always runs; with the order swapped,
        // short-circuiting would skip it once a change had been seen.
        settings_changed = applyRepostSettings(settings_result.defaultSettings, first_load) || settings_changed;
        settings_changed = applySettings(settings_result.appSettings) || settings_changed;
        if (settings_changed) {
            persistSettings(context);
        }
    }
    
    public void addRefreshListener(RefreshListener listener)
    {
        refreshListeners.add(listener);
    }
    
    public void addSessionListener(CacheSizeListener listener)
    {
        sessionListeners.add(listener);
    }
    
    public void addProfileListener(ProfileListener listener) {
        profileListeners.add(listener);
    }
    
    public void onSocialItemsLoaded(ListType cell, List retList) {
    }
    
    /**
     * Passes the new state to every social listener; unlike findCellFor, it does not stop at the
     * first one.
     */
    public void onFeedCellUpdate(FeedItem item, ItemState cell)
    {
        Iterator iter = socialListeners.iterator();
        while (iter.hasNext()) {
            ItemStateListener listener = (ItemStateListener)iter.next();
            if (listener != null) {
                listener.onStateChanged(item, cell);
            }
        }
    }

    /**
     * Queues the key for upload and marks the settings dirty; enabled must not be null, because it
     * is unboxed into the boolean field.
     */
    public void setNotifyEnabled(Boolean enabled)
    {
        pendingSettingKeys.add("apn_notify");
        notifyEnabled = enabled;
        settingsDirty = true;
    }
    
    protected void onSettingChanged(String key, boolean from_server) {
    }
    
    /**
     * Each reconnect starts BatchActionService; a disconnect does nothing.
     */
    @Override
    public void onConnectionChanged(boolean connected, int connectionType)
    {
        if (connected) {
            context.startService(new Intent(context, BatchActionService.class));
        }
    }
    
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Claims only request code 32973 as handled and returns false for every other code.
        if (requestCode == 32973) {
            return true;
        }
        return false;
    }
    
    public boolean canPublish(Context context, String videoPath, String category,
            long alertTime)
    {
        return true;
    }
    
    /**
     * Merges fetched settings into the fields and returns true when any field changed, so
     * onSettingsUpdate knows to persist. Missing keys read as -1: the notify counts need a value
     * above 0 and the flags and app intervals need 0 or more, so those keys are left alone when
     * absent.
     */
    protected boolean applySettings(JSONObject settings_result)
    {
        boolean update_saved_settings = false;
        int intval = optIntSetting(settings_result, "allow_browser_info");
        if (intval >= 0 && intval != allowBrowserInfo) {
            allowBrowserInfo = intval;
            update_saved_settings = true;
        }
        intval = optIntSetting(settings_result, "allow_umsocial");
        if (intval >= 0 && intval != allowUmsocial) {
            allowUmsocial = intval;
            update_saved_settings = true;
        }
        intval = optIntSetting(settings_result, "keep_notify_count");
        if (intval > 0 && intval != keepNotifyCount) {
            keepNotifyCount = intval;
            update_saved_settings = true;
        }
        intval = optIntSetting(settings_result, "max_notify_count");
        if (intval > 0 && intval != maxNotifyCount) {
            maxNotifyCount = intval;
            update_saved_settings = true;
        }
        intval = optIntSetting(settings_result, "notify_fresh_period");
        if (intval > 0 && intval != notifyFreshPeriod) {
            notifyFreshPeriod = intval;
            update_saved_settings = true;
        }
        // 1 or more turns HTML reporting on and 0 turns it off, while a missing key (-1) leaves it
        // as it is; the key keeps its leading space, as in saveSettings and loadSettings.
        intval = optIntSetting(settings_result, " report_send_html");
        boolean report_html = intval > 0;
        if (intval >= 0 && report_html != reportSendHtml) {
            reportSendHtml = report_html;
            update_saved_settings = true;
        }
        intval = optIntSetting(settings_result, "close_active_push_alert");
        boolean tmp_flag = intval > 0;
        if (intval >= 0 && tmp_flag != closeActivePushAlert) {
            closeActivePushAlert = tmp_flag;
            update_saved_settings = true;
        }
        long intervalVal = optLongSetting(settings_result, "send_install_apps_interval");
        if (intervalVal >= 0 && intervalVal != installAppsInterval) {
            installAppsInterval = intervalVal;
            update_saved_settings = true;
        }
        intervalVal = optLongSetting(settings_result, "send_recent_apps_interval");
        if (intervalVal >= 0 && intervalVal != recentAppsInterval) {
            recentAppsInterval = intervalVal;
            update_saved_settings = true;
        }
        intervalVal = optLongSetting(settings_result, "send_browser_info_interval");
        // This setting is applied even when the key is missing: any value of 10000 or less,
        // including the -1 of a missing key, becomes 10000. Example: 5000 gives 10000, and 30000
        // stays 30000.
        if (intervalVal != browserInfoInterval) {
            browserInfoInterval = intervalVal <= 10000 ? 10000 : intervalVal;
            update_saved_settings = true;
        }
        try {
            // optJSONArray gives null for a missing or non-array value, which compares as an empty
            // string; the list is rebuilt only when the array's text differs from the stored text.
            JSONArray urlArray = settings_result.optJSONArray("intercept_urls");
            String newInterceptUrls = urlArray != null ? urlArray.toString() : "";
            if (!newInterceptUrls.equals(interceptUrls)) {
                update_saved_settings = true;
                interceptUrlList.clear();
                interceptUrls = newInterceptUrls;
                parseUrlArray(urlArray, interceptUrlList);
            }
        }
        catch (Exception e) {}
        try {
            JSONArray urlArray = settings_result.optJSONArray("download_white_list");
            String newDownloadWhiteList = urlArray != null ? urlArray.toString() : "";
            if (!newDownloadWhiteList.equals(downloadWhiteList)) {
                update_saved_settings = true;
                downloadWhiteListItems.clear();
                downloadWhiteList = newDownloadWhiteList;
                parseUrlArray(urlArray, downloadWhiteListItems);
            }
        }
        catch (Exception e) {}
        intval = optIntSetting(settings_result, "allow_html_video");
        // Only an explicit 0 turns HTML video off; a missing key reads -1 and turns it on.
        boolean allow_video = intval != 0;
        if (allow_video != allowHtmlVideo) {
            update_saved_settings = true;
            allowHtmlVideo = allow_video;
        }
        // Unlike the counts, the webview tweaks take the raw value, so a missing key sets -1 and
        // pushes that to WebViewTweaks.
        intval = optIntSetting(settings_result, "tweak_webview_bug");
        if (intval != tweakWebviewBug) {
            update_saved_settings = true;
            tweakWebviewBug = intval;
            WebViewTweaks.setBugTweak(tweakWebviewBug);
        }
        intval = optIntSetting(settings_result, "tweak_webview_devicemotion");
        if (intval != tweakWebviewDeviceMotion) {
            update_saved_settings = true;
            tweakWebviewDeviceMotion = intval;
            WebViewTweaks.setDeviceMotionTweak(tweakWebviewDeviceMotion);
        }
        // optString gives an empty string for a missing key, so a reply without templates clears
        // the stored ones.
        String strVal = optStringSetting(settings_result, "share_templates");
        strVal = strVal != null ? strVal : "";
        if (!strVal.equals(shareTemplates)) {
            update_saved_settings = true;
            shareTemplates = strVal;
        }
        return update_saved_settings;
    }
    
    /**
     * On the first load only, turns shareWhenDiggBury and shareWhenFavor on when repost_digg or
     * repost_favor is 1. It never turns either off, so a true value already set stays.
     */
    protected boolean applyRepostSettings(JSONObject settings_result, boolean first_load)
    {
        boolean repost_changed = false;
        if (first_load) {
            int val_repost_digg = optIntSetting(settings_result, "repost_digg");
            if (!shareWhenDiggBury && val_repost_digg == 1) {
                shareWhenDiggBury = true;
                repost_changed = true;
            }
            int val_repost_favor = optIntSetting(settings_result, "repost_favor");
            if (!shareWhenFavor && val_repost_favor == 1) {
                shareWhenFavor = true;
                repost_changed = true;
            }
        }
        return repost_changed;
    }
    
    public List getCachedList() {
        return cachedList;
    }
    
    /**
     * Throws instead of returning null, so callers can rely on a non-null result.
     */
    public AppContext getAppContext()
    {
        if (appContext == null) {
            Logger.e("AppData", "appContxt not init");
            throw new IllegalStateException("appContxt not init");
        }
        return appContext;
    }
    
    /**
     * Builds text such as "v2.3 Build <channel>_<release build string>"; a null version name shows
     * as 1.0.
     */
    public String getVersionText() {
        StringBuilder builder = new StringBuilder();
        builder.append("v");
        String version_name = appContext.getVersionName();
        builder.append(version_name != null ? version_name : "1.0");
        builder.append(" Build ").append(appContext.getChannel()).append("_");
        String build_type = context.getString(R.string.release_build);
        builder.append(build_type);
        return builder.toString();
    }
    
    /**
     * Joins the named entries of getDefaultList as name-id pairs separated by |, skipping empty
     * names; a null or empty list gives an empty string. Example: entries a with id 7 and b with
     * id -2 give "a-7|b-0".
     */
    public final String buildNameList()
    {
        String nameList = "";
        List deflist = getDefaultList();
        if (deflist == null || deflist.isEmpty()) {
            nameList = "";
        }
        else {
            StringBuilder builder = new StringBuilder();
            Boolean is_first = new Boolean(true);
            Iterator iter = deflist.iterator();
            while (iter.hasNext()) {
                CategoryItem descriptor = (CategoryItem)iter.next();
                if (!StringUtils.isEmpty(descriptor.name)) {
                    long cid = descriptor.id;
                    // Negative ids are written as 0.
                    if (cid < 0) cid = 0;
                    // The separator goes before each appended entry except the first, so skipped
                    // entries leave no stray |.
                    if (!is_first) builder.append("|");
                    is_first = false;
                    String name = descriptor.name;
                    builder.append(name).append("-").append(cid);
                }
            }
            nameList = builder.toString();
        }
        return nameList;
    }
    
    public String getRecommend() {
        return recommend;
    }
    
    public boolean isFeedEnabled() {
        return feedEnabled;
    }
    
    public long getLastFeedbackTime() {
        return lastFeedbackTime;
    }
   
    public boolean hasShowLoginDlgWhenFavor() {
        return hasShowLoginDlgWhenFavor;
    }
    
    /**
     * Uploads the queued keys only when there is a network; while offline they stay queued for a
     * later call.
     */
    public void flushPendingSettings()
    {
        if (!pendingSettingKeys.isEmpty() && NetworkUtils.isNetworkAvailable(context)){
            // A new object each time, so only the values collected now are sent.
            settingsJson = new JSONObject();
            collectChangedSettings();
            // Cleared before any upload starts; queued keys that collectChangedSettings does not
            // map to a value are dropped without being sent.
            pendingSettingKeys.clear();
            if (settingsJson.length() > 0) {
                String content = settingsJson.toString();
                SettingsUploadThread sync_settings_upload = new SettingsUploadThread(context, null, content, true);
                sync_settings_upload.startTask();
            }
        }
    }
    
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }
    
    public boolean isReportSendHtml() {
        return reportSendHtml;
    }
    
    public boolean isShareWhenDiggBury() {
        return shareWhenDiggBury;
    }

    public boolean isShareWhenDiggBuryShowed() {
        return shareWhenDiggBuryShowed;
    }
    
    public boolean isShareWhenFavor() {
        return shareWhenFavor;
    }
    
    public boolean isShareWhenFavorShowed() {
        return shareWhenFavorShowed;
    }
    
    public int getKeepNotifyCount() {
        return keepNotifyCount;
    }
    
    public int getMaxNotifyCount() {
        return maxNotifyCount;
    }
    
    public int getNotifyFreshPeriod() {
        return notifyFreshPeriod;
    }
    
    public boolean isCommentHintShowed() {
        return commentHintShowed;
    }
    
    public boolean isNightModeToggled() {
        return nightModeToggled;
    }
    
    public boolean isAppShortcutShowed() {
        return appShortcutShowed;
    }
    
    public Activity getActivity() {
        return activityRef != null ? (Activity)activityRef.get() : null;
    }
    
    /**
     * Clears the activity tracker and the ad manager's state; settings and listeners are kept.
     */
    public void clearCaches()
    {
        activityTracker.clear();
        AdManager.getInstance(context).clear();
    }
    
    public long getLastPauseTime() {
        return lastPauseTime;
    }
    
    public boolean needsLogin()
    {
        return false;
    }
    
    protected boolean isCustomDialogEnabled() {
        return false;
    }
    
    public boolean isAutoLoginEnabled() {
        return true;
    }
    
    public boolean isSplashEnabled() {
        return false;
    }
    
    protected String getDefaultTemplates() {
        return "";
    }
    
    protected List getDefaultList() {
        return null;
    }
    
    /**
     * Refresh listeners run first; the update hint is considered only if the last resumed activity
     * is still held and is an active AppActivity.
     */
    @Override
    public void onAppForeground()
    {
        notifyRefreshListeners();
        if (activityRef != null) {
            Object activity = activityRef.get();
            if (activity != null && activity instanceof AppActivity) {
                AppActivity target = (AppActivity)activity;
                if (target.isActive()) {
                    showHintIfNeeded(target);
                }
            }
        }
    }
    
    public WeakContainer getProfileListeners()
    {
        return profileListeners;
    }
    
    /**
     * Reads the preference on every call and overwrites the field, so a value written by
     * setLastShowGuideApp is always what is returned.
     */
    public String getLastShowGuideApp()
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
           Context.MODE_PRIVATE);
        lastShowGuideApp = prefs.getString("last_show_guide_app", "");
        return lastShowGuideApp;
    }
    
    public Long getLastShowGuideAppTime()
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
            Context.MODE_PRIVATE);
        lastShowGuideAppTime = prefs.getLong("last_show_guide_app_time", 0);
        return lastShowGuideAppTime;
    }
    
    public long getPendingGuideTime()
    {
        return pendingGuideTime;
    }
    
    public boolean isAllowHtmlVideo()
    {
        return allowHtmlVideo;
    }
    
    public int getLastVersionCode()
    {
        return lastVersionCode;
    }
    
    public long getSocialAddFriendTime() {
        return socialAddFriendTime;
    }
    
    public String getContactInfo() {
        return contactInfo;
    }
    
    public String getShareTemplates() {
        return shareTemplates;
    }
    
    public ActivityTracker getActivityTracker()
    {
        return activityTracker;
    }
    
    public CellHandler getCellHandler(ListType cell) {
        return null;
    }
    
    public SocialItem findSocialItem(long item_id, int friend_type)
    {
        return null;
    }
    
    protected String optStringSetting(JSONObject json, String key)
    {
        return json.optString(key);
    }
    
    /**
     * Null when no handler exists for the cell, which is always so with the base getCellHandler.
     */
    public List listItemsForCell(ListType cell, long anchorId, int direction)
    {
        List result = null;
        CellHandler handler = getCellHandler(cell);
        if (handler != null) {
            result = handler.listItems(cell, anchorId, direction);
        }
        return result;
    }
    
    @Override
    public void onActivityResumed(Activity activity)
    {
        long curTime = System.currentTimeMillis();
        // Stored before the tracking check, so getActivity and the pause-time measure see every
        // resumed activity, tracked or not.
        activityRef = new WeakReference(activity);
        resumeTime = curTime;
        // A gap of more than three minutes (180,000 ms) since the last pause starts a new session,
        // so sessionForegroundTime restarts at 0.
        if (curTime - lastPauseTime > 60 * 3 * 1000) {
            sessionForegroundTime = 0;
        }
        // Untracked SdkActivity screens skip the services, the settings fetch and the orientation
        // lock.
        boolean should_manipulate = true;
        if (activity instanceof SdkActivity) {
            SdkActivity sdkActivity = (SdkActivity)activity;
            should_manipulate = sdkActivity.isLifecycleTracked();
        }
        if (should_manipulate) {
            activityTracker.onActivityResumed(activity);
            SessionData.getInstance().onResume(activity);
            AdManager.getInstance(context).onResume();
            SessionManager.onActivityResumed(activity);
            ResumeHelper.onActivityResumed(activity);
            requestSettingsIfNeeded(activity);
            applyOrientation((Context)activity);
        }
    }
    
    /**
     * Changes only memory; persistSettings writes it through saveSettings.
     */
    public void setClearCacheTime(Context context, long value)
    {
        clearCacheTime = value; 
    }
    
    public void setShareWhenDiggBuryShowed(Context context, boolean show)
    {
        shareWhenDiggBuryShowed = show;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("share_when_digg_bury_showed", shareWhenDiggBuryShowed);
        EditorCompat.apply(edit);
    }
    
    public void removeRefreshListener(RefreshListener listener)
    {
        refreshListeners.remove(listener);
    }
    
    public void removeSessionListener(CacheSizeListener listener)
    {
        sessionListeners.remove(listener);
    }
    
    public void updateCellItems(ListType cell, List items)
    {
        CellHandler handler = getCellHandler(cell);
        if (handler != null) {
            handler.updateCellItems(cell, items);
        }
    }
    
    /**
     * A put that throws is logged and dropped, so the upload simply lacks that item.
     */
    protected void addSettingItem(String key, int value) {
        try {
            settingsJson.put(key, value);
        }
        catch (Exception e) {
            Logger.d("BaseAppData", "addSettingItem exception: " + e);
        }
    }
    
    /**
     * Kept as given, without a copy; getCachedList hands back the same list.
     */
    public void setCachedList(List list) {
        cachedList = list;
    }
    
    /**
     * Reports the done count and counter total to every session listener, then, under countLock,
     * starts one more calculation with the latest recorded fetcher if the counts differ. If that
     * fetcher has been collected, the counts are still matched and no task starts.
     */
    void notifyCacheChanged()
    {
        long counter = getTotalCounter();
        Iterator iter = sessionListeners.iterator();
        while (iter.hasNext()) {
            CacheSizeListener listener = (CacheSizeListener)iter.next();
            if (listener != null)
                listener.onCacheSizeUpdate(cacheDoneCount, counter);
        }
        synchronized (countLock) {
            if (cacheRequestCount != cacheDoneCount) {
                cacheDoneCount = cacheRequestCount;
                ImageFetcher newCalcRef = null;
                if (cacheCalcRef != null) {
                    newCalcRef = (ImageFetcher)cacheCalcRef.get();
                }
                if (newCalcRef != null) {
                    new CacheCalcTask(this, newCalcRef).start();
                }
            }
        }
    }
    
    /**
     * Sum of this instance's counter and the shared static one.
     */
    public long getTotalCounter() {
        return counter.get() + sTotalCounter.get();
    }
    
    public boolean isReady() {
        return ready;
    }
    
    /**
     * Run by setForceRefresh, setRefreshFlag and onAppForeground, so each of those changes reaches
     * every live refresh listener at once.
     */
    protected void notifyRefreshListeners()
    {
        Iterator iter = refreshListeners.iterator();
        while (iter.hasNext()) {
            RefreshListener listener = (RefreshListener)iter.next();
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }
    
    /**
     * Exact, case-insensitive match of Build.MODEL against the listed models; any match returns
     * false.
     */
    public boolean isSupportedModel()
    {
        String model = Build.MODEL;
        String[] models = AppConstants.UNSUPPORTED_DEVICE_MODELS;
        int count = models.length;
        for (int i = 0; i < count; ++i) {
            String name = models[i];
            if (name.equalsIgnoreCase(model)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns false as soon as any check matches: a listed model, a loadable MIUI build class,
     * Flyme in Build.DISPLAY, or a Build.USER of flyme; it returns true only when none match.
     */
    public boolean isFlymeOrMiui()
    {
        String model = Build.MODEL;
        String[] models = AppConstants.SPECIAL_DEVICE_MODELS;
        int count = models.length;
        for (int i = 0; i < count; ++i) {
            String name = models[i];
            if (name.equalsIgnoreCase(model)) {
                return false;
            }
        }
        try {
            // Class.forName throws when the class is absent, and the catch turns that into a
            // fall-through to the next check.
            Class clazz = Class.forName("miui.os.Build");
            if (clazz != null) {
                return false;
            }
        }
        catch (Exception e) {}
        try {
            // A null field throws here, and the catch treats that as no match.
            String display = Build.DISPLAY;
            String flymeStr = "Flyme";
            if (display.indexOf(flymeStr) >= 0) {
                return false;
            }
            String user = Build.USER;
            String flymeStr2 = "flyme";
            if (user.equals(flymeStr2)) {
                return false;
            }
        }
        catch (Exception e) {}
        return true;
    }
    
    public boolean isDebugBuild()
    {
        return false;
    }
    
    public boolean isLocalCacheEnabled()
    {
        return true;
    }
    
    public boolean isDownloadEnabled()
    {
        return true;
    }
    
    public boolean isFeedbackEnabled()
    {
        return true;
    }
    
    protected boolean isReportSendHtmlDefault()
    {
        return true;
    }
    
    public long getRecentAppsInterval()
    {
        return recentAppsInterval;
    }
    
    public long getInstallAppsInterval()
    {
        return installAppsInterval;
    }
    
    public int getScreenOrientation()
    {
        return screenOrientation;
    }
    
    /**
     * -1 stands for a missing key, as with optIntSetting.
     */
    protected long optLongSetting(JSONObject json, String key) {
        return json.optLong(key, -1);
    }
    
    public DialogUtility createDialogUtility(Activity activity)
    {
        return null;
    }
    
    /** The comment bar of the app's comment screens; the base app has none. */
    public ActivityDialog getActivityDialog(Activity activity)
    {
        return null;
    }
    
    /**
     * Builds a new list for the given user on every call, unlike getFollowersRelation, which keeps
     * one list.
     */
    public BaseListManager createFollowersRelation(Context context, long userId)
    {
        String URL = "http://isub.app.example/2/relation/followers/";
        return new UserRelationList(context, URL, userId);
    }
    
    /**
     * Calls getCellHandler with null, so a handler meant for the community list must accept a null
     * cell.
     */
    public List listCommunityItems(long anchorId, int LoadMoreDirection)
    {
        List result = null;
        CellHandler handler = getCellHandler(null);
        if (handler != null) {
            result = handler.listCommunityItems(anchorId, LoadMoreDirection);
        }
        return result;
    }
    
    public void setShareWhenFavorAndSave(Context context, boolean shared)
    {
        pendingSettingKeys.add("repost_favor");
        shareWhenFavor = shared;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("share_when_favor", shareWhenFavor);
        EditorCompat.apply(edit);
    }
    
    public void updateCommunityList(List list)
    {
        CellHandler handler = getCellHandler(null);
        if (handler != null) {
            handler.updateCommunityList(list);
        }
    }
    
    /**
     * The reason is not consulted; only the fetched closeActivePushAlert flag decides.
     */
    public boolean isActivePushAllowed(String reason) {
        return !closeActivePushAlert;
    }
    
    public UserRelationList createFollowingsRelation(Context context, long userId)
    {
        String URL = "http://isub.app.example/2/relation/v2/followings/";
        return new UserRelationList(context, URL, userId);
    }
    
    /**
     * Starts a settings fetch only for a non-null activity, with no fetch pending, when the last
     * applied settings are over an hour old and the last check over two minutes old. Example: a
     * check at t=0 without a network blocks further checks until t passes 120,000 ms.
     */
    public void requestSettingsIfNeeded(Activity activity)
    {
        long current_time = System.currentTimeMillis();
        if (activity != null && !notifyPending) {
            if (current_time - lastPopupTime > 60 * 60 * 1000 &&
                    current_time - lastCheckTime > 1000 * 60 * 2) {
                // Stamped before the network test, so an offline attempt still counts toward the
                // two-minute spacing.
                lastCheckTime = current_time;
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // Asks for defaults only until they have been applied once; mainHandler is
                    // passed so the result can be posted back to handleMessage.
                    SettingsFetchThread settings = new SettingsFetchThread(context, mainHandler, !defaultSettingLoaded);
                    settings.startTask();
                }
            }
        }
    }
    
    public void setShareWhenFavorShowedAndSave(Context context, boolean shown)
    {
        shareWhenFavorShowed = shown;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("share_when_favor_showed", shareWhenFavorShowed);
        EditorCompat.apply(edit);
    }

    public Intent getSettingsIntent(Context context)
    {
        return null;
    }
    
    /**
     * Writes to preferences only when the value differs from the last one stored or loaded.
     */
    public void setCommentHintShowedAndSave(Context context, boolean show)
    {
        commentHintShowed = show;
        if (commentHintShowed != commentHintCached) {
            commentHintCached = commentHintShowed;
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("comment_hint_showed", commentHintCached);
            EditorCompat.apply(edit);
        }
    }
    
    public Intent getFeedbackIntent(Context context)
    {
        return null;
    }

    /**
     * One UpdateCountTask per login state, created on first request and reused after; only the
     * first call's context is used to build each task.
     */
    public UpdateCountTask getProvider(Context context, boolean loggedIn)
    {
        UpdateCountTask provider = null;
        if (loggedIn) {
            if (loggedInProvider == null) {
                loggedInProvider = new UpdateCountTask(context, loggedIn);
            }
            provider = loggedInProvider;
        }
        else {
            if (guestProvider == null) {
                guestProvider = new UpdateCountTask(context, loggedIn);
            }
            provider = guestProvider;
        }
        return provider;
    }

    public void onSocialUpdate(long counter)
    {
    }
    
    public boolean isDirectLink(String url)
    {
        return false;
    }
    
    /**
     * Adds 1 or 0 to settingsJson for each of the four known keys present in the queue; other
     * queued keys produce nothing.
     */
    protected void collectChangedSettings() 
    {
        if (pendingSettingKeys.contains("night_mode")) {
            addSettingItem("night_mode", nightModeToggled ? 1 : 0);
        }
        if (pendingSettingKeys.contains("apn_notify")) {
            addSettingItem("apn_notify", notifyEnabled ? 1 : 0);
        }
        if (pendingSettingKeys.contains("repost_digg")) {
            addSettingItem("repost_digg", shareWhenDiggBury ? 1 : 0);
        }
        if (pendingSettingKeys.contains("repost_favor")) {
            addSettingItem("repost_favor", shareWhenFavor ? 1 : 0);
        }
    }
    
    public void setScreenOrientation(int orientation)
    {
        screenOrientation = orientation;
    }
    
    /**
     * Writes to the same app_setting preferences that getLastShowGuideAppTime reads back on every
     * call.
     */
    public void setLastShowGuideAppTime(long lastTime)
    {
        lastShowGuideAppTime = lastTime;
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
           Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_show_guide_app_time", lastShowGuideAppTime);
        EditorCompat.apply(edit);
    }
    
    public void setLastShowGuideApp(String packName)
    {
        lastShowGuideApp = packName;
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
           Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("last_show_guide_app", lastShowGuideApp);
        EditorCompat.apply(edit);
    }
    
    /**
     * A change here, like one in setRefreshFlag, notifies the refresh listeners at once.
     */
    public void setForceRefresh(boolean value)
    {
        forceRefresh = value;
        notifyRefreshListeners();
    }
    
    public BaseListManager createSuggestRelation(Context context)
    {
        return new UserRelationList(context, "http://isub.app.example/2/relation/suggest_users/");
    }
    
    public void setPendingGuideTime(long pending)
    {
        pendingGuideTime = pending;
    }
    
    public void setRefreshFlag(boolean value)
    {
        refreshFlag = value;
        notifyRefreshListeners();
    }
    
    public boolean isInterceptUrl(String url)
    {
        boolean intercept = false;
        if (url == null || (url.startsWith("http:") || url.startsWith("https:")))
            intercept = false;
        else {
            for (Iterator iter = interceptUrlList.iterator(); iter.hasNext(); ) {
                String interceptUrl = (String)iter.next();
                if (url.startsWith(interceptUrl)) {
                    intercept = true;
                    break;
                }
            }
        }
        return intercept;
    }
    
    public void setSocialAddFriendTime(long time)
    {
        socialAddFriendTime = time;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("social_add_friend_time", socialAddFriendTime);
        EditorCompat.apply(edit);
    }
    
    public void setFeedEnabled(boolean enabled) {
        feedEnabled = enabled;
    }
    
    /**
     * An empty URL counts as allowed. Otherwise the URL's host must match a listed domain, and an
     * empty list, an unparsable URL or a URL without a host gives false.
     */
    public boolean isDownloadWhiteListed(String url)
    {
        boolean whiteListed = false;
        if (StringUtils.isEmpty(url))
            whiteListed = true;
        else if (!downloadWhiteListItems.isEmpty()) {
            String host = null;
            try {
                host = Uri.parse(url).getHost();
            }
            catch (Exception e) {}
            if (host != null && host.length() > 0) {
                // Lower-cased with a fixed locale so matching does not follow the device language,
                // in which some letters lower-case differently.
                host = host.toLowerCase(Locale.US);
                Iterator iter = downloadWhiteListItems.iterator();
                while (iter.hasNext()) {
                    String domain = (String)iter.next();
                    if (hostMatchesDomain(host, domain)) {
                        whiteListed = true;
                        break;
                    }
                }
            }
        }
        return whiteListed;
    }

    /**
     * Matches the host itself or any of its subdomains. Example: the domain ".Example.com" becomes
     * "example.com" and matches "example.com" and "img.example.com" but not "badexample.com",
     * since a subdomain must end with a dot followed by the domain. Blank domains match nothing.
     */
    private static boolean hostMatchesDomain(String host, String domain)
    {
        if (domain == null) {
            return false;
        }
        String bareDomain = domain.trim().toLowerCase(Locale.US);
        if (bareDomain.startsWith(".")) {
            bareDomain = bareDomain.substring(1);
        }
        if (bareDomain.length() == 0) {
            return false;
        }
        return host.equals(bareDomain) || host.endsWith("." + bareDomain);
    }

    public RelationCountTask createLoginHelper(Context context)
    {
        return null;
    }
    
    public void setContactInfo(String newInfo)
    {
        contactInfo = newInfo;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("contact_info", contactInfo);
        EditorCompat.apply(edit);
    }
    
    public void setHasShowLoginDlgWhenFavor(boolean hasShowed)
    {
        hasShowLoginDlgWhenFavor = hasShowed;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("has_show_login_dlg_when_favor", hasShowLoginDlgWhenFavor);
        EditorCompat.apply(edit);
    }
    
    public SplashHelper createSplashHelper(Context context) {
        return new SplashHelper(this, this.context);
    }
    
    public void setRecommend(String value)
    {
        recommend = value;
    }
    
    /**
     * Keeps the change in memory and leaves writing to the next pause; setShareWhenDiggBuryAndSave
     * writes at once.
     */
    public void setShareWhenDiggBury(boolean shared)
    {
        pendingSettingKeys.add("repost_digg");
        shareWhenDiggBury = shared;
        settingsDirty = true;
    }
    
    public FeedbackHelper createFeedbackHelper(Context context)
    {
        return null;
    }
    
    public void setShareWhenFavor(boolean share)
    {
        shareWhenFavor = share;
        settingsDirty = true;
    }

    /**
     * The first call loads settings and services and then starts analytics, in that order; every
     * call, first or later, then checks the online config.
     */
    public void ensureInitialized(Context context)
    {
        if (appStarted) {
            checkOnlineConfig(context);
        }
        else {
            loadSettingsAndServices(context);
            initAnalytics(context);
            appStarted = true;
            checkOnlineConfig(context);
        }
    }

    public void setShareWhenFavorShowed(boolean shown)
    {
        pendingSettingKeys.add("repost_favor");
        shareWhenFavorShowed = shown;
        settingsDirty = true;
    }
    
    /**
     * Local settings load before SessionData and the ad manager.
     */
    protected void loadSettingsAndServices(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        loadSettings(prefs);
        SessionData.getInstance().load(context);
        AdManager.getInstance(context).load();
    }

    /**
     * Changes only memory; commentHintCached keeps the stored value, so a later
     * setCommentHintShowedAndSave compares against that.
     */
    public void setCommentHintShowed(boolean shown)
    {
        commentHintShowed = shown;
        settingsDirty = true;
    }
    
    public SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    
    public void setNightModeToggled(boolean nightModeOn) {
        pendingSettingKeys.add("night_mode");
        nightModeToggled = nightModeOn;
        settingsDirty = true;
    }
    
    /**
     * Clears the flag first, writes every field through saveSettings, applies the edit and then
     * saves the session data.
     */
    public void persistSettings(Context context)
    {
        settingsDirty = false; 
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        saveSettings(edit);
        EditorCompat.apply(edit);
        SessionData.getInstance().save(context);
    }
    
    public void setAppShortcutShowed(boolean showed) {
        appShortcutShowed = showed;
        settingsDirty = true;
    }

    public long getClearCacheTime(Context context)
    {
        return clearCacheTime;
    }
    
    /**
     * Shows the update dialog on Wi-Fi, with a growing gap between repeats for the same version. A
     * new version resets the delay to 0 so the dialog shows at once; each showing then moves the
     * delay from 0 to 1 day, then 2, 4, 8 and 16, where it stays.
     */
    void showHintIfNeeded(Context context)
    {
        final UpdateHelper hint = UpdateHelper.getInstance();
        if (hint.hasUpdate()) {
            int version = hint.getLatestVersionCode();
            if (version != lastHintVersion) {
                hintVersionDelayDays = 0;
                lastHintTime = 0;
            }
            long now = System.currentTimeMillis();
            // The 1000L keeps the product in long arithmetic; the largest delay, 16 days, is
            // 1,382,400,000 ms.
            long delayMs = hintVersionDelayDays * 24 * 3600 * 1000L;
            if (now - lastHintTime >= delayMs && NetworkUtils.isWifi(context)) {
                if (hintVersionDelayDays <= 0) {
                    hintVersionDelayDays = 1;
                }
                else {
                    hintVersionDelayDays *= 2;
                    if (hintVersionDelayDays > 16) {
                        hintVersionDelayDays = 16;
                    }
                }
                lastHintVersion = version;
                lastHintTime = now;
                // Written at once, so the schedule survives a restart and loadSettings reads it
                // back.
                SharedPreferences prefs = getPrefs(context);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("last_hint_version", lastHintVersion);
                edit.putInt("hint_version_delay_days", hintVersionDelayDays);
                edit.putLong("last_hint_time", lastHintTime);
                EditorCompat.apply(edit);
                hint.showUpdateDialog(context, null, null);
            }
        }
    }
    
    /**
     * Created on first use and kept, so later calls share one list and their context is not used.
     */
    public BaseListManager getFollowersRelation(Context context)
    {
        if (followersRelation == null) {
            followersRelation = new UserRelationList(context, "http://isub.app.example/2/relation/followers/");
        }
        return followersRelation;
    }
    
    public UserRelationList getFollowingsRelation(Context context)
    {
        if (followingsRelation == null) {
            followingsRelation = new UserRelationList(context, "http://isub.app.example/2/relation/v2/followings/");
        }
        return followingsRelation;
    }
    
    public BaseListManager createPlatformFriends(Context context)
    {
        String URL = "http://isub.app.example/2/relation/platform_friends/";
        return new PlatformFriendList(context, URL);
    }
    
    /**
     * Built through createSuggestRelation, so a subclass that overrides that method decides what
     * list is cached here.
     */
    public BaseListManager getFriendListModel(Context context)
    {
        if (platformFriends == null) {
            platformFriends = createSuggestRelation(context);
        }
        return platformFriends;
    }
    
    public RelationCountTask getRelationCountTask(Context context)
    {
        return createLoginHelper(context);
    }
    
    /**
     * Uses the platform builder unless a subclass enables custom dialogs, in which case the
     * builder follows nightModeToggled.
     */
    public AlertDialog.Builder createDialogBuilder(Context context)
    {
        if (!isCustomDialogEnabled()) {
            return new AlertDialog.Builder(context);
        }
        return CustomDialogs.createBuilder(context, nightModeToggled);
    }
    
}
