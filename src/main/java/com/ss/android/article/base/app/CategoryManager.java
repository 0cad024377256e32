/*
 * Keeps the app's list of news categories: all known items, the enabled subset shown as tabs, the
 * items marked for download and the ids flagged as new. The singleton starts with built-in preset
 * items and then runs loadRequest on a worker thread. The first call there reads the saved state
 * from the "category" SharedPreferences and the rest fetches the server list. Results reach the
 * main-looper handler as messages, so handleLoadResult and applyCategoryState rebuild the lists
 * there and notify the OnRefreshListener observers. Each rebuild runs in the same order: sort by
 * enabled ids, pin the fixed ids to the front, derive the display, tip-new and marked views, then
 * persist.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.device.DeviceInfo;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the messages posted back from the load thread, so list changes from loading are applied
 * on the main looper.
 */
public class CategoryManager implements MessageHandler {

    /**
     * Application context taken in the constructor, so the singleton does not keep an Activity
     * alive.
     */
    final Context appContext;
    /**
     * Preset ids plus "news_local". When the user has no saved enabled list, handleLoadResult
     * falls back to enabling the server items whose keys appear here.
     */
    final List categoryIds;

    /**
     * Every known category item in display order, enabled or not. The other item lists are rebuilt
     * from it.
     */
    final List subscribedCategories;
    /**
     * The enabled subset of subscribedCategories, in the same order, rebuilt by rebuildEnabled.
     */
    final List displayCategories;
    /**
     * Items whose keys are in downloadedIds. allCategory comes first when "__all__" is marked,
     * then the others in subscribedCategories order.
     */
    final List markedCategories;

    /**
     * Ordered keys of the enabled categories. Its order drives sortCategories.
     */
    final List enabledIds;
    /**
     * Keys marked for download. It can hold "__all__", which has no entry in subscribedCategories.
     */
    final List downloadedIds;
    /**
     * Keys whose items carry the tip-new flag. rebuildTipNewSet refreshes it from the items and
     * persistTipNew saves it.
     */
    final Set tipNewIds;

    /**
     * Built-in items by key, filled once in the constructor. It supplies the pinned items when the
     * server list omits them, and the position value for items fetched from the server.
     */
    final Map categoryMap;

    private static CategoryManager sInstance = null;

    /**
     * True once a saved or user-chosen enabled list exists. While false, each server load replaces
     * enabledIds with defaults.
     */
    private boolean subscribed;
    /**
     * Makes the first loadRequest read the saved state once before fetching.
     */
    private boolean initialLoaded;
    /**
     * Set when a saved category list was applied. Until then every tip-new flag from the server is
     * cleared, so nothing on a fresh install shows as new.
     */
    private boolean hasCustomOrder;

    /**
     * Time of the last successful fetch. Failures leave it unchanged, which lets refreshIfStale
     * retry.
     */
    private long lastFetchTime;
    private long lastAttemptTime;
    private boolean loading;

    /**
     * Incremented for each started load. handleLoadResult ignores results whose seq no longer
     * matches.
     */
    private int requestSeq;

    /**
     * Title of the "news_local" item from the last parsed list, sent back to the server as
     * server_city.
     */
    private String serverCity;

    /**
     * Pinned ids, in order. They are kept at the head of subscribedCategories and restored when
     * the server omits them. Only the constructor fills this list, so "__all__" is always present.
     */
    private final List orderedIds;

    private UiHandler handler;

    private ArticleAppData appSettings;
    /**
     * Either "_kw" or "__all__", since setLastSelected maps every other id to "__all__".
     */
    String lastSelectedCategory;
    /**
     * Zero means nothing was ever selected, which getCurrentIndex treats as a first run.
     */
    long lastSelectedCategoryTime;
    /**
     * Built-in defaults, in order, used to seed the item lists before any load finishes.
     */
    static final String[] presetCategoryIds = {"_kw", "news_hot", "news_society", "news_tech", "news_car", "news_sports",
            "news_finance", "news_military", "news_world", "positive", "essay_joke", "image_funny", "image_ppmm"};
    static String[] sectionCategoryIds = {"news_society", "news_sports", "news_tech", "news_entertainment", "news_finance",
            "news_fashion", "news_military"};
    ObserverList listeners;
    /**
     * Synthetic "all" item, kept outside subscribedCategories and returned by id lookups and the
     * marked and visible lists.
     */
    private final CategoryItem allCategory;

    private CategoryManager(Context context) {
        this.orderedIds = new ArrayList();
        // The index order matters: moveOrderedToFront and parseCategoryArray place "__all__" ahead
        // of "_kw".
        this.orderedIds.add("__all__");
        this.orderedIds.add("_kw");

        this.lastFetchTime = 0L;
        this.lastAttemptTime = 0L;
        this.loading = false;
        this.requestSeq = 0;

        this.categoryIds = new ArrayList();
        this.subscribedCategories = new ArrayList();
        this.displayCategories = new ArrayList();
        this.markedCategories = new ArrayList();
        this.enabledIds = new ArrayList();
        this.downloadedIds = new ArrayList();
        this.tipNewIds = new HashSet();

        this.subscribed = false;
        this.initialLoaded = false;
        this.hasCustomOrder = false;

        this.handler = new UiHandler(Looper.getMainLooper(), this);
        this.listeners = new ObserverList();
        this.appContext = context.getApplicationContext();

        this.categoryMap = new HashMap();
        // Presets without a leading type argument use the five-argument constructor. The joke and
        // image items pass explicit types 3 and 1.
        this.categoryMap.put("news_society", new CategoryItem("news_society", context.getString(R.string.category_society), "", "", R.drawable.ic_category_society));
        this.categoryMap.put("news_finance", new CategoryItem("news_finance", context.getString(R.string.category_finance), "", "", R.drawable.ic_category_finance));
        this.categoryMap.put("news_sports", new CategoryItem("news_sports", context.getString(R.string.category_sports), "", "", R.drawable.ic_category_sports));
        this.categoryMap.put("news_entertainment", new CategoryItem("news_entertainment", context.getString(R.string.category_entertainment), "", "", R.drawable.ic_category_entertainment));
        this.categoryMap.put("news_tech", new CategoryItem("news_tech", context.getString(R.string.category_tech), "", "", R.drawable.ic_category_tech));
        this.categoryMap.put("news_car", new CategoryItem("news_car", context.getString(R.string.category_car), "", "", R.drawable.ic_category_car));
        this.categoryMap.put("news_military", new CategoryItem("news_military", context.getString(R.string.category_military), "", "", R.drawable.ic_category_military));
        this.categoryMap.put("news_world", new CategoryItem("news_world", context.getString(R.string.category_world), "", "", R.drawable.ic_category_world));
        this.categoryMap.put("news_hot", new CategoryItem("news_hot", context.getString(R.string.category_hot), "", "", R.drawable.ic_category_news_hot));
        this.categoryMap.put("positive", new CategoryItem("positive", context.getString(R.string.category_positive), "", "", R.drawable.ic_category_positive));
        this.categoryMap.put("_kw", new CategoryItem("_kw", context.getString(R.string.category_mh), "", "", R.drawable.ic_category_positive));
        this.categoryMap.put("essay_joke", new CategoryItem(3, "essay_joke", context.getString(R.string.category_essay_joke), "", "", R.drawable.ic_category_essay_joke));
        this.categoryMap.put("image_funny", new CategoryItem(1, "image_funny", context.getString(R.string.category_image_funny), "", "", R.drawable.ic_category_image_funny));
        this.categoryMap.put("image_ppmm", new CategoryItem(1, "image_ppmm", context.getString(R.string.category_image_ppmm), "", "", R.drawable.ic_category_image_ppmm));
        this.allCategory = new CategoryItem("__all__", context.getString(R.string.category_all), "", "", R.drawable.ic_category_all);

        // Every preset id goes into categoryIds, but only ids with an entry in categoryMap become
        // items. All of them are enabled at first.
        for (String presetCategoryId : presetCategoryIds) {
            this.categoryIds.add(presetCategoryId);
            CategoryItem local = (CategoryItem) this.categoryMap.get(presetCategoryId);
            if (local != null) {
                this.subscribedCategories.add(local);
                this.enabledIds.add(local.key);
                // "_kw" is flagged defaultAdd, so sortCategories keeps it ahead of ordinary items
                // when it is not enabled.
                if ("_kw".equals(presetCategoryId)) {
                    local.defaultAdd = true;
                }
            }
        }
        moveOrderedToFront(this.subscribedCategories);
        // "news_local" has no preset item, so it only widens the set of ids that count as defaults
        // in handleLoadResult.
        this.categoryIds.add("news_local");

        // Before any load every preset is enabled, so the display list is a straight copy.
        this.displayCategories.addAll(this.subscribedCategories);
        appSettings = ArticleAppData.getInstance();
    }

    /**
     * The first call also starts the background load. Later calls ignore the context and return
     * the same instance.
     */
    public static synchronized CategoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CategoryManager(context);
            sInstance.startLoad();
        }
        return sInstance;
    }


    /**
     * The saved values override the fields only when the keys exist. Otherwise the current values
     * are kept.
     */
    private void restoreLastSelected(SharedPreferences pre_setting){
        lastSelectedCategory = pre_setting.getString("last_selected_category", lastSelectedCategory);
        lastSelectedCategoryTime = pre_setting.getLong("last_selected_category_time", lastSelectedCategoryTime);
    }

    private void applyLocalCategory(ArticleAppData settings_, CategoryItem catcory) {

    }



    /**
     * Applies the cached state read by the first loadRequest. It runs on the main looper through
     * message 101, before the network result normally arrives.
     */
    private void applyCategoryState(CategoryState state) {
        tipNewIds.clear();
        tipNewIds.addAll(state.tipNewList);

        subscribed = state.hasSubscribeList;
        boolean needSave = false;
        // A saved enabled list replaces the preset defaults and marks the user as subscribed, so
        // later server loads keep it instead of choosing defaults.
        if (subscribed) {
            enabledIds.clear();
            enabledIds.addAll(state.subscribeList);
            needSave = true;
        } else {
            needSave = false;
        }

        // A non-empty cached item list replaces the presets. Its presence also turns on
        // hasCustomOrder for later tip-new handling.
        if (state.categoryList != null && !state.categoryList.isEmpty()) {
            hasCustomOrder = true;
            ArticleAppData settings = ArticleAppData.getInstance();
            Set tempSet = new HashSet();
            tempSet.addAll(enabledIds);

            for (CategoryItem it : (List<CategoryItem>)state.categoryList) {
                if ("news_local".equals(it.key)) {
                    applyLocalCategory(settings, it);
                }

                // An item shows as new only if its key was saved as tip-new and it is not already
                // enabled. For example, with "news_car" in both tipNewIds and enabledIds, its flag
                // ends up false.
                it.tipNew = tipNewIds.contains(it.key);
                if (tempSet.contains(it.key)) {
                    it.tipNew = false;
                }
            }

            subscribedCategories.clear();
            subscribedCategories.addAll(state.categoryList);
            needSave = true;
            // Sorting must follow the replacement so that enabledIds decides the order of the
            // cached items before the pinned ids are moved to the front.
            sortCategories(this.enabledIds, this.subscribedCategories);
            moveOrderedToFront(this.subscribedCategories);
        }

        if (needSave) {
            rebuildEnabled();
        }
        // Marked items are rebuilt after subscribedCategories has its final contents and before
        // the listeners are told.
        downloadedIds.clear();
        downloadedIds.addAll(state.downloadList);
        rebuildMarked();
        rebuildTipNewSet();
        persistTipNew();
        // Listeners are told only when something visible may have changed: a new enabled list or
        // item list, or any remaining tip-new ids.
        if (needSave || !tipNewIds.isEmpty()) {
            for (OnRefreshListener listener : (Iterable<OnRefreshListener>) listeners) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    /**
     * Adds each non-empty string of a JSON array to list. Null or empty input adds nothing. On
     * malformed JSON the entries read before the error stay in the list and the error is only
     * logged.
     */
    private void parseStringList(String responseString, Collection list, String listName) {
        if (!StringUtils.isEmpty(responseString)) {
            try {
                JSONArray array_ = new JSONArray(responseString);
                int count = array_.length();
                for (int i = 0; i < count; i++) {
                    String value = array_.getString(i);
                    if (!StringUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
                return;
            } catch (Exception ex) {
                AppLogger.debug("CategoryManager", "extract list " + listName + " exception: " + ex);
                return;
            }
        }
    }


    // Orders items as: the given ids in their order, then tip-new, auto-add and default-add items, then the rest.
    private void sortCategories(List toSortIds, List toSortItems) {
        CategoryItem ca;


        Set tempSet = new HashSet();
        tempSet.addAll(toSortIds);

        HashMap tempMap = new HashMap();
        List<CategoryItem> result = new ArrayList<CategoryItem>();
        List<CategoryItem> doubleSelects = new ArrayList<CategoryItem>();
        List<CategoryItem> autoSelects = new ArrayList<CategoryItem>();
        List<CategoryItem> defaultSelects = new ArrayList<CategoryItem>();

        Iterator it = toSortItems.iterator();
        while (it.hasNext()) {
            CategoryItem ca_ = (CategoryItem)it.next();
            // An item whose key is in toSortIds never enters the flag groups, even if it is
            // tip-new or auto-add.
            if (tempSet.contains(ca_.key)) {
                tempMap.put(ca_.key, ca_);
                it.remove();
            } else {
                if (ca_.tipNew) {
                    doubleSelects.add(ca_);
                    it.remove();
                } else if (ca_.autoAdd) {
                    autoSelects.add(ca_);
                    it.remove();
                } else if (ca_.defaultAdd) {
                    defaultSelects.add(ca_);
                    it.remove();
                }
            }
        }

        // Walking toSortIds, not the items, makes the enabled items follow the id order. Ids
        // without an item are skipped.
        for (String id : (List<String>)toSortIds) {
            ca = (CategoryItem) tempMap.get(id);
            if (ca != null) {
                result.add(ca);
            }
        }

        result.addAll(doubleSelects);
        result.addAll(autoSelects);
        result.addAll(defaultSelects);
        // Whatever the loop did not remove keeps its original relative order at the end.
        result.addAll(toSortItems);
        toSortItems.clear();
        toSortItems.addAll(result);
    }

    /**
     * Adds the items of subscribedCategories whose enabled state equals the flag, in list order.
     * It also writes the state onto each added item.
     */
    private void collectCategories(List dstList, boolean enabled) {
        Set enabledIdsSet = new HashSet();
        enabledIdsSet.addAll(enabledIds);
        for (CategoryItem ca : (List<CategoryItem>) subscribedCategories) {
            boolean isEnabled = enabledIdsSet.contains(ca.key);
            if (isEnabled == enabled) {
                dstList.add(ca);
                ca.enabled = isEnabled;
            }
        }
    }

    /**
     * Maps the saved selection to a tab index. The offset adds one slot for the "all" tab that
     * precedes the display list. When the saved id is not displayed, originIndex is returned
     * unchanged.
     */
    private int resolveSelectedIndex(int originIndex) {
        int currentIndex = -1;
        if (!TextUtils.isEmpty(lastSelectedCategory)) {
            currentIndex = indexOfId(lastSelectedCategory);
        }

        if (currentIndex != -1) {
            return currentIndex + getAllOffset();
        }
        return originIndex;
    }

    // Moves the pinned categories to the head of the list, keeping their order.
    private void moveOrderedToFront(List toMove) {
        // Walking orderedIds backwards and inserting each found item at index 0 leaves the pinned
        // items in orderedIds order. With [__all__, _kw], "_kw" moves first, then "__all__" if
        // present goes ahead of it.
        for (int i = orderedIds.size() - 1; i >= 0; --i) {
            CategoryItem toMoveToFront = null;
            for (Object ca : toMove) {
                if (((CategoryItem) ca).key.equals(orderedIds.get(i))) {
                    toMoveToFront = (CategoryItem) ca;
                    break;
                }
            }

            if (toMoveToFront != null) {
                toMove.remove(toMoveToFront);
                toMove.add(0, toMoveToFront);
            }
        }
    }

    /**
     * Writes each item under the same keys parseCategoryArray reads back. "description" holds
     * schema and "web_url" holds extra. An item whose put throws is left out of the array.
     */
    private static JSONArray categoriesToJson(List items) {
        JSONArray array = new JSONArray();
        for (CategoryItem item : (List<CategoryItem>) items) {
            if (item != null) {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("category", item.key);
                    jobj.put("name", item.title);
                    jobj.put("description", item.schema);
                    jobj.put("image", item.icon);
                    jobj.put("type", item.type);
                    jobj.put("web_url", item.extra);
                    array.put(jobj);
                } catch (JSONException e) {

                }
            }
        }
        return array;
    }


    /**
     * Position within displayCategories only, so allCategory and disabled items give -1.
     */
    private int indexOfId(String cid) {
        int len = displayCategories.size();
        for (int i = 0; i < len; ++i) {
            if (cid.equals(((CategoryItem)displayCategories.get(i)).key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A zero time means nothing was ever selected.
     */
    private boolean isNeverSelected() {
        return lastSelectedCategoryTime == 0;
    }

    private boolean isSelectionExpired() {
        // 0x5265c00 ms is 86,400,000 ms, so a selection older than 24 hours is ignored.
        return System.currentTimeMillis() - lastSelectedCategoryTime > 0x5265c00L;
    }


    private int getAllOffset() {
        // Because orderedIds always holds "__all__", this returns 1.
        return getAllCategoryIfEnabled() == null ? 0 : 1;
    }

    /**
     * Serialises the current set, in HashSet iteration order, and hands the string to
     * SaveTipNewListTask. Errors are ignored.
     */
    private void persistTipNew() {
        try {
            JSONArray array = new JSONArray();
            for (String id : (Set<String>) tipNewIds) {
                array.put(id);
            }
            String jsonStr = array.toString();
            SaveTipNewListTask task = new SaveTipNewListTask(this);
            task.execute(new String[] { jsonStr });
        } catch (Exception exc) {

        }
    }

    /**
     * Recomputes the id set from the item flags, so it has to run after any step that changes
     * tipNew on the items.
     */
    private void rebuildTipNewSet() {
        tipNewIds.clear();
        for (Object obj : subscribedCategories) {
            CategoryItem item = (CategoryItem)obj;
            if (item.tipNew) {
                tipNewIds.add(item.key);
            }
        }
    }

    /**
     * On the first call the selection defaults to "_kw" with the current time. For example, if
     * "_kw" is at display index 0, the result is 0 + 1 = 1.
     */
    public int getCurrentIndex(int originIndex) {
        if (isNeverSelected()) {
            setLastSelected("_kw");
        }

        if (!isSelectionExpired())
            return resolveSelectedIndex(originIndex);
        else {
            return originIndex;
        }
    }

    /**
     * Looks up "__all__" as the synthetic item and any other id in subscribedCategories, so
     * disabled items are found too. Empty ids give null.
     */
    public CategoryItem getCategory(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        if ("__all__".equals(id)) {
            return this.allCategory;
        }

        for (Object i : subscribedCategories) {
            CategoryItem item = (CategoryItem)i;
            if (item.key.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public CategoryItem findByKey(String key) {
        return getCategory(key);
    }


    @Override
    public void handleMessage(Message message) {
        boolean success;
        switch (message.what) {
            // The load thread posts 10 after a successful fetch and 11 after any failure. Both
            // carry the LoadRequest on to handleLoadResult. Code 101 carries the cached
            // CategoryState and is applied on its own.
            case 10:
                success = true;
                break;
            case 11:
                success = false;
                break;
            case 101:
                try {
                    applyCategoryState((CategoryState)message.obj);
                } catch (Exception ex) {

                }
                return;
            default:
                return;
        }

        if (message.obj instanceof LoadRequest) {
            handleLoadResult(success, (LoadRequest)message.obj);
        }
    }

    public void addListener(OnRefreshListener listener) {
        this.listeners.addObserver(listener);
    }

    public void registerListener(OnRefreshListener listener) {
        addListener(listener);
    }

    /**
     * The first call posts the cached state, if it holds anything usable, and may start the
     * subscription sync. Every call then fetches the list and posts exactly one result message, 10
     * or 11, with req attached.
     */
    void loadRequest(LoadRequest req) {
        String channel;
        int result;
        Address addr;

        if (!initialLoaded) {
            CategoryState state = loadPersistedState();
            // An empty cache is not posted, so the presets stay until the network result arrives.
            if (state != null && (state.hasSubscribeList || !state.categoryList.isEmpty() || !state.downloadList.isEmpty())) {
                Message msg = this.handler.obtainMessage(101);
                msg.obj = state;
                this.handler.sendMessage(msg);
            }

            // A non-zero subscribe time means a local enabled list has not yet been confirmed by
            // the server.
            if (state != null && state.subscribeTime > 0L) {
                startSubscribeSync();
            }
            initialLoaded = true;
        }

        try {
            // Error code reported when the body is empty or its message is not "success". An
            // exception replaces it with the code from AppRouter.handleError.
            result = 18;

            UrlBuilder urlBuilder = new UrlBuilder("https://ib.api.example/2/all/category/7/");
            try {
                addr = LocationHelper.getInstance(this.appContext).getAddress();
                // The city parameter is sent only when the location has coordinates and a
                // non-empty locality. Location failures do not stop the fetch.
                if (addr != null && addr.hasLatitude() && addr.hasLongitude()) {
                    channel = addr.getLocality();
                    if (!StringUtils.isEmpty(channel)) {
                        urlBuilder.addParam("city", channel);
                    }
                }
            } catch (Exception e) {

            }

            if (!StringUtils.isEmpty(req.userCity)) {
                urlBuilder.addParam("user_city", req.userCity);
            }

            if (!StringUtils.isEmpty(this.serverCity)) {
                urlBuilder.addParam("server_city", this.serverCity);
            }

            String urlString = urlBuilder.build();
            String json = NetworkUtils.httpGet(-1, urlString);
            if (!StringUtils.isEmpty(json)) {
                JSONObject jobj = new JSONObject(json);
                if ("success".equals(jobj.getString("message"))) {
                    JSONArray data = jobj.getJSONArray("data");
                    req.categories.clear();
                    // The list is parsed as master data, so tip-new defaults to true for each item
                    // that does not say otherwise.
                    parseCategoryArray(req.categories, data, true);

                    // Prefs writes take the same lock as loadPersistedState and the sync, so they
                    // never see a half-updated pair of values.
                    synchronized (this) {
                        SharedPreferences pre = this.appContext.getSharedPreferences("category", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = pre.edit();
                        ed.putString("category_list_v2", data.toString());
                        ed.putLong("refresh_time_v2", System.currentTimeMillis());
                        ed.commit();
                    }
                    req.errorCode = 0;
                    Message msg= this.handler.obtainMessage(10);
                    msg.obj = req;
                    this.handler.sendMessage(msg);
                    return;
                } else {
                    AppLogger.debug("CategoryManager", "get category list error: " + json);
                }
            }
        } catch (Throwable e) {
            result = AppRouter.handleError(this.appContext, e);
        }
        req.errorCode = result;
        Message msg= this.handler.obtainMessage(11);
        msg.obj = req;
        this.handler.sendMessage(msg);
    }

    /**
     * Replaces the enabled list with the user's choice and marks the user as subscribed. It
     * reorders and rebuilds every view, saves both the id order and the full item list, and
     * notifies listeners. A null list is ignored.
     */
    public void setEnabledIds(List ids) {
        if(ids != null){
            subscribed = true;
            enabledIds.clear();
            if(ids != null){
                enabledIds.addAll(ids);
            }
            sortCategories(ids, subscribedCategories);
            moveOrderedToFront(subscribedCategories);
            rebuildEnabled();
            rebuildTipNewSet();
            persistTipNew();

            JSONArray idsOrder = new JSONArray();
            for (String id : (List<String>) enabledIds) {
                idsOrder.put(id);
            }

            JSONArray items = categoriesToJson(subscribedCategories);
            // The second argument is true here, where both the id order and the item JSON are
            // passed. handleLoadResult passes false with ids only.
            SaveSubscribeListTask task = new SaveSubscribeListTask(this, true);
            task.execute(new String[] { idsOrder.toString(), items.toString() });

            for (OnRefreshListener listener : (Iterable<OnRefreshListener>) listeners) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    /**
     * Appends one item per usable JSON object to outList. Missing "category" or "name" throws and
     * stops the parse. Empty ids, "__all__" and repeated ids are skipped, and only a master parse
     * reads tip_new.
     */
    void parseCategoryArray(List outList, JSONArray array, boolean isMaster) throws JSONException {
        int i;
        int count = array.length();
        List retainedIds = new ArrayList();
        for (i = 0; i < count; ++i) {
            JSONObject item = array.getJSONObject(i);
            String categoryId = item.getString("category");
            String name = item.getString("name");
            String description = item.optString("description");
            String image = item.optString("image");

            if (StringUtils.isEmpty(categoryId) || "__all__".equals(categoryId) || retainedIds.contains(categoryId)) {
                continue;
            }

            // The id counts as seen before the validity check, so an invalid pinned item is not
            // restored from the presets below.
            retainedIds.add(categoryId);
            int type = item.optInt("type");
            String webUrl = item.optString("web_url", null);
            int image_res = 0;
            CategoryItem category = (CategoryItem)categoryMap.get(categoryId);
            if (category != null) {
                image_res = category.position;
            }

            CategoryItem categoryItem = new CategoryItem(type, categoryId, name, description, image, image_res, webUrl);
            if (categoryItem.isValid()) {
                // The server's "news_local" title becomes serverCity, which the next request
                // echoes back.
                if ("news_local".equals(categoryItem.key) && !StringUtils.isEmpty(categoryItem.title)) {
                    serverCity = categoryItem.title;
                }

                outList.add(categoryItem);
                if (isMaster) {
                    categoryItem.tipNew = JsonUtils.optBoolean(item, "tip_new", true);
                }

                categoryItem.autoAdd = JsonUtils.optBoolean(item, "auto_add", false);
                categoryItem.autoIndex = item.optInt("auto_index", -1);
                categoryItem.defaultAdd = JsonUtils.optBoolean(item, "default_add", false);
            } else {
                AppLogger.debug("CategoryManager", "invalid category_item: " + type + " " + categoryId + " " + webUrl);
            }
        }

        // Pinned ids the response lacked are prepended from the presets in orderedIds order. For
        // example, a list without "_kw" gets the preset "_kw" item at index 0.
        for (i = orderedIds.size() - 1; i >= 0; --i) {
            String orderedId = (String)orderedIds.get(i);
            if (!"__all__".equals(orderedId) && !retainedIds.contains(orderedId)) {
                CategoryItem orderedItem = (CategoryItem)categoryMap.get(orderedId);
                if (orderedItem != null) {
                    outList.add(0, orderedItem);
                }
            }
        }
    }

    /**
     * Replaces the download marks, in the set's iteration order, then rebuilds the marked list,
     * saves the ids and notifies listeners. Null clears all marks.
     */
    public void setMarkedIds(Set ids) {
        downloadedIds.clear();
        if (ids != null) {
            downloadedIds.addAll(ids);
        }
        rebuildMarked();

        JSONArray array = new JSONArray();
        for (String id : (List<String>) downloadedIds) {
            array.put(id);
        }
        SaveDownloadListTask task = new SaveDownloadListTask(this);
        task.execute(new String[] { array.toString() });
        for (OnRefreshListener onrefreshlistener : (Iterable<OnRefreshListener>) listeners)
        {
            if (onrefreshlistener != null)
            {
                onrefreshlistener.onRefresh();
            }
        }
    }

    /**
     * Applies a fetch result on the main looper. A result from an older request is dropped
     * entirely. A failure only clears the loading flag, and an empty successful list updates only
     * the fetch time.
     */
    void handleLoadResult(boolean success, LoadRequest request) {
        boolean changed;
        ArticleAppData settings;

        if (request != null && request.seq == requestSeq) {
            loading = false;
            if (success) {
                lastFetchTime = System.currentTimeMillis();

                if (request.categories == null || request.categories.isEmpty()) {
                    return;
                }

                // Keys known before this result, used below to tell new categories from ones
                // already seen.
                List oldAllIds = new ArrayList();
                for (Object obj : this.subscribedCategories) {
                    CategoryItem catoryItem = (CategoryItem)obj;
                    oldAllIds.add(catoryItem.key);
                }

                changed = false;
                settings = ArticleAppData.getInstance();
                // Without a saved choice, server defaultAdd items win. If there are none, the
                // response items whose ids are presets or "news_local" are enabled, in response
                // order.
                if (!this.subscribed) {
                    List autoSelectedIds = new ArrayList();
                    List defaultIds = new ArrayList();
                    for (CategoryItem categoryItem : (List<CategoryItem>) request.categories) {
                        if (categoryItem.defaultAdd) {
                            autoSelectedIds.add(categoryItem.key);
                        }
                        if (this.categoryIds.contains(categoryItem.key)) {
                            defaultIds.add(categoryItem.key);
                        }
                    }
                    changed = true;
                    this.enabledIds.clear();
                    if (autoSelectedIds.isEmpty()) {
                        this.enabledIds.addAll(defaultIds);
                    } else {
                        this.enabledIds.addAll(autoSelectedIds);
                    }
                } else {
                    // With a saved choice, enabled ids the server no longer lists are dropped.
                    // Nothing is added here, so changed stays false unless an auto-add follows.
                    Set keepingIds = new HashSet();
                    keepingIds.addAll(enabledIds);
                    Set newAllIds = new HashSet();
                    for (CategoryItem category : (List<CategoryItem>) request.categories) {
                        if (keepingIds.contains(category.key)) {
                            newAllIds.add(category.key);
                        }
                    }
                    for (Iterator iter = enabledIds.iterator(); iter.hasNext();) {
                        String id = (String)iter.next();
                        if (!newAllIds.contains(id)) {
                            iter.remove();
                        }
                    }
                    changed = false;
                }
                Set newAllIds = new HashSet();
                newAllIds.addAll(enabledIds);
                for (CategoryItem category : (List<CategoryItem>) request.categories) {
                    if ("news_local".equals(category.key)) {
                        applyLocalCategory(settings, category);
                    }

                    // A known category takes its new flag from tipNewIds. A new one keeps the
                    // server's tip_new value from parsing.
                    boolean isNew = !oldAllIds.contains(category.key);
                    if (!isNew) {
                        if (tipNewIds.contains(category.key)) {
                            category.tipNew = true;
                        } else {
                            category.tipNew = false;
                        }
                    }

                    if (!hasCustomOrder) {
                        category.tipNew = false;
                    }

                    if (newAllIds.contains(category.key)) {
                        category.tipNew = false;
                    } else if (category.autoAdd && isNew) {
                        newAllIds.add(category.key);
                        if (category.autoIndex >= 0 && category.autoIndex < enabledIds.size()) {
                            enabledIds.add(category.autoIndex, category.key);
                        } else {
                            enabledIds.add(category.key);
                        }
                        changed = true;
                    }
                }

                // The enabled list is saved only when it was chosen as defaults or grew by an
                // auto-add.
                if (changed) {
                    JSONArray array = new JSONArray();
                    for (String id : (List<String>) enabledIds) {
                        array.put(id);
                    }
                    SaveSubscribeListTask task = new SaveSubscribeListTask(this, false);
                    task.execute(new String[] { array.toString() });
                }

                // The server list replaces all items. The rebuild order then matches
                // applyCategoryState, with the marked list redone against the new item objects.
                this.subscribedCategories.clear();
                this.subscribedCategories.addAll(request.categories);

                sortCategories(enabledIds, this.subscribedCategories);
                moveOrderedToFront(this.subscribedCategories);
                rebuildEnabled();
                rebuildTipNewSet();
                persistTipNew();
                rebuildMarked();

                for (OnRefreshListener listener : (Iterable<OnRefreshListener>) this.listeners) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            }
        }
    }

    public boolean hasLocalCity() {
        CategoryItem local = getCategory("news_local");
        // True only when the "news_local" item exists and its title equals the fixed literal.
        return local != null && "\u672c\u5730".equals(local.title);
    }

    public CategoryItem getAllCategoryIfEnabled() {
        // Returns the synthetic item only while "__all__" is pinned, which is always the case with
        // the orderedIds built in the constructor.
        return this.orderedIds.contains("__all__") ? allCategory : null;
    }

    public void setLastSelected(String id) {
        // Every id other than "_kw" is stored as "__all__", so only those two are ever restored.
        lastSelectedCategory = !"_kw".equals(id) ? "__all__" : id;
        lastSelectedCategoryTime = System.currentTimeMillis();
    }


    /**
     * Enabled items first, then disabled ones, each group in subscribedCategories order. Each
     * item's enabled flag is refreshed along the way.
     */
    public List getOrderedCategories() {
        ArrayList items = new ArrayList();
        collectCategories(items, true);
        collectCategories(items, false);
        return items;
    }



    public boolean isPinned(String categoryId) {
        return this.orderedIds.contains(categoryId);
    }

    /**
     * Returns the live list, which later rebuilds clear and refill.
     */
    public List getDisplayCategories() {
        return this.displayCategories;
    }

    public List getMarkedCategories() {
        return markedCategories;
    }

    public List getCheckedCategories() {
        return getMarkedCategories();
    }

    public boolean hasTipNew() {
        return !tipNewIds.isEmpty();
    }

    /**
     * Clears the flag on every item and saves the empty set, but does not notify listeners.
     */
    public void clearTipNew() {
        for (Object item : this.subscribedCategories) {
            ((CategoryItem)item).tipNew = false;
        }

        if (!tipNewIds.isEmpty()) {
            tipNewIds.clear();
        }
        persistTipNew();
    }

    /**
     * Builds the tab list: download-marked items first, then the "all" tab if it was not already
     * placed, then the rest. The dirty flag on each item records whether it was marked.
     */
    public List getVisibleCategories() {
        List<CategoryItem> downloadedItems = new ArrayList<CategoryItem>();
        List<CategoryItem> pinnedItems = new ArrayList<CategoryItem>();

        // When "__all__" is marked, the all tab leads the list. Otherwise it goes right after the
        // marked items.
        if (this.isPinned("__all__") && this.downloadedIds.contains("__all__")) {
            this.allCategory.dirty = true;
            downloadedItems.add(this.allCategory);
        } else {
            this.allCategory.dirty = false;
        }

        for (Object item : this.displayCategories) {
            CategoryItem categoryItem = (CategoryItem)item;
            if (this.downloadedIds.contains(categoryItem.key)) {
                categoryItem.dirty = true;
                downloadedItems.add(categoryItem);
            } else {
                categoryItem.dirty = false;
                pinnedItems.add(categoryItem);
            }
        }

        if (this.isPinned("__all__") && !this.allCategory.dirty) {
            downloadedItems.add(this.allCategory);
        }
        downloadedItems.addAll(pinnedItems);

        // On the first offline use, every visible item is marked dirty and its key added to
        // downloadedIds. The marked list is then rebuilt below.
        if (this.appSettings.isFirstOffline()) {
            this.appSettings.setFirstOffline(false);
            for (Object item : downloadedItems) {
                CategoryItem categoryItem = (CategoryItem)item;
                categoryItem.dirty = true;
                this.downloadedIds.add(categoryItem.key);
            }
        }

        rebuildMarked();
        return downloadedItems;
    }

    /**
     * Only one load runs at a time. Its sequence number lets handleLoadResult drop older results,
     * and loading stays set until the matching result arrives.
     */
    public void startLoad() {
        if (!loading) {
            requestSeq++;
            LoadRequest request = new LoadRequest(requestSeq);
            request.userCity = appSettings.getLocalCityName();

            lastAttemptTime = System.currentTimeMillis();
            loading = true;

            ArticleLoadThread thread = new ArticleLoadThread(this, "CategoryList-Thread", request);
            thread.start();
        }
    }

    public void refreshIfStale() {
        if (!loading) {
            long currentTime = System.currentTimeMillis();
            // 0x36ee80 ms is 3,600,000 ms, one hour since the last success. The 30,000 ms gap
            // since the last attempt spaces out retries after failures.
            if (currentTime - lastFetchTime >= 0x36ee80L && currentTime - lastAttemptTime >= 30000L &&
                NetworkUtils.isNetworkAvailable(this.appContext)) {
                startLoad();
            }
        }
    }

    /**
     * Starts a CategoryRefreshThread only when the network is up. Otherwise the pending subscribe
     * time stays and is retried on a later first load.
     */
    void startSubscribeSync() {
        if (NetworkUtils.isNetworkAvailable(this.appContext)) {
            CategoryRefreshThread thread = new CategoryRefreshThread(this);
            thread.start();
        }
    }

    void syncSubscriptionsToServer() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            try {
                // Waits 10,000 ms before reading state, then re-reads prefs, so the latest saved
                // list is the one sent.
                Thread.sleep(10000L);
            } catch (Exception ex) {

            }

            CategoryState state = loadPersistedState();
            if (state != null && state.subscribeTime > 0L) {
                String deviceId = DeviceInfo.getDeviceId();
                if (!StringUtils.isEmpty(deviceId)) {
                    try {
                        JSONArray array = new JSONArray();
                        for (String id : (List<String>) state.subscribeList) {
                            array.put(id);
                        }

                        List params = new ArrayList();
                        params.add(new BasicNameValuePair("device_id", deviceId));
                        params.add(new BasicNameValuePair("categories", array.toString()));
                        String json = NetworkUtils.httpPost(8192, "https://isub.api.example/2/data/set_category/", params);

                        boolean success = false;
                        if (!StringUtils.isEmpty(json) && "success".equals(new JSONObject(json).getString("message"))) {
                            success = true;
                        }

                        if (success) {
                            synchronized (this) {
                                SharedPreferences pre = appContext.getSharedPreferences("category", Context.MODE_PRIVATE);
                                // The pending flag is cleared only if no newer change changed the
                                // subscribe time during the request, so a later edit is still
                                // synced.
                                if (pre.getLong("subscribe_time_v2", 0L) == state.subscribeTime) {
                                    SharedPreferences.Editor ed = pre.edit();
                                    ed.putLong("subscribe_time_v2", 0L);
                                    ed.commit();
                                }
                            }
                        } else {
                            AppLogger.debug("CategoryManager", "set_category error: " + json);
                        }
                    } catch (Throwable e) {
                        AppRouter.handleError(this.appContext, e);
                    }
                }
            }
        }
    }

    /**
     * Reads every saved list in one locked pass and parses outside the lock. It also restores the
     * last selection as a side effect. Parse errors leave the affected list empty or partial.
     */
    CategoryState loadPersistedState() {
        CategoryState state = new CategoryState();

        String responseData;
        String subscribeData;
        String downloadedData;
        String tipNewData;
        synchronized (this) {
            SharedPreferences pre = appContext.getSharedPreferences("category", Context.MODE_PRIVATE);
            responseData = pre.getString("category_list_v2", null);
            subscribeData = pre.getString("subscribe_list", null);
            JSONArray array = new JSONArray();
            for (String id : (List<String>) this.orderedIds) {
                array.put(id);
            }

            // Without a saved download list, the pinned ids are the default, so "__all__" and
            // "_kw" start marked.
            downloadedData = pre.getString("download_list", array.toString());
            tipNewData = pre.getString("tip_new_list", null);
            state.subscribeTime = pre.getLong("subscribe_time_v2", 0L);

            restoreLastSelected(pre);
        }

        if (!StringUtils.isEmpty(subscribeData)) {
            // A non-empty saved string counts as a saved choice even if it parses to no ids.
            state.hasSubscribeList = true;
            parseStringList(subscribeData, state.subscribeList, "subscribe");
        }

        if (!StringUtils.isEmpty(responseData)) {
            try {
                // Saved items are parsed as non-master, so their tip-new flags stay false until
                // applyCategoryState sets them from tip_new_list.
                parseCategoryArray(state.categoryList, new JSONArray(responseData), false);
            } catch (Exception ex) {

            }
        }

        parseStringList(downloadedData, state.downloadList, "download");
        parseStringList(tipNewData, state.tipNewList, "tip_new");
        return state;
    }

    /**
     * Rebuilds the display list from subscribedCategories, keeping their order. Enabled ids with
     * no item are left out.
     */
    void rebuildEnabled() {
        this.displayCategories.clear();

        Set displayedIds = new HashSet();
        displayedIds.addAll(enabledIds);
        for (Object item : this.subscribedCategories) {
            CategoryItem categoryItem = (CategoryItem)item;
            if (displayedIds.contains(categoryItem.key)) {
                this.displayCategories.add(categoryItem);
            }
        }
    }

    /**
     * Marked ids with no matching item, apart from "__all__", are left out.
     */
    void rebuildMarked() {
        markedCategories.clear();
        if (downloadedIds.isEmpty()) {
            return;
        }

        if (downloadedIds.contains("__all__")) {
            markedCategories.add(this.allCategory);
        }

        for (CategoryItem item : (List<CategoryItem>) this.subscribedCategories) {
            if (downloadedIds.contains(item.key)) {
                markedCategories.add(item);
            }
        }
    }

    /**
     * Copies the saved local city name onto the "news_local" item and notifies listeners only when
     * the title actually changes. An empty name or an empty display list changes nothing.
     */
    public void updateLocalCityName() {

        if(displayCategories == null || displayCategories.size() <= 0){
            return;
        }

        String toCheckId = "news_local";

        Iterator localDataIt = subscribedCategories.iterator();
        while (localDataIt.hasNext()) {
            CategoryItem item = (CategoryItem) localDataIt.next();
            if (toCheckId.equals(item.key)) {
                String cityName = ArticleAppData.getInstance().getLocalCityName();
                if (!StringUtils.isEmpty(cityName) && !cityName.equals(item.title)) {
                    item.title = cityName;
                    for (OnRefreshListener listener : (Iterable<OnRefreshListener>) listeners) {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Runs SaveLastCategoryTask only when a selection time exists without a category.
     */
    public void refreshSelectionIfEmpty(){
        if(TextUtils.isEmpty(lastSelectedCategory) && lastSelectedCategoryTime > 0){
            new SaveLastCategoryTask(this).execute(new Void[0]);
        }
    }
}
