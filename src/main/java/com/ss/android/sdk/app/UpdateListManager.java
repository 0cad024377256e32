/*
 * Keeps an in-memory list of update items in one of three modes fixed by the constructor:
 * recent-only, notification, or a given user's list. startRefresh stamps a ListResult with a new
 * requestSeq and runs fetchFromNetwork on a ListManagerThread. loadAndNotify posts the result as
 * message 10 or 11 through handler, and handleLoadResult merges it into items only if its
 * requestId is still current. The recent-only and notification modes also mirror the first items
 * into cachedItems and SharedPreferences through SaveCacheTask and LoadCacheTask. The session
 * listener restores the list on login and clears it on logout, and listeners hear every change
 * through notifyListeners.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.model.UpdateItem;
import com.ss.android.sdk.app.relation.UpdateCountTask;

public abstract class UpdateListManager implements MessageHandler, ListCallback, FeedbackHelper {
    protected final long userId;
    protected final int listType;
    protected final boolean notificationMode;
    protected final Context context;
    protected final ObserverList listeners;
    protected final List items;
    /**
     * Starts at -1, is set to 0 after logout, and otherwise holds the cacheTime of the last
     * successful refresh. refreshIfEmpty loads only while it is 0 or less.
     */
    protected long lastRefreshTime;
    protected final boolean recentOnly;
    protected final SessionManager session;
    /**
     * The logged-in user's id, or 0 when logged out. It is stamped on each request and compared
     * with the cache's user id.
     */
    protected long currentUserId;
    protected final List cachedItems;
    protected long cachedUserId;
    protected final UiHandler handler;
    protected final Object lock;
    protected long firstItemTime = 0;
    /**
     * Increased for each request and when a logout cancels one. handleLoadResult ignores any
     * result whose requestId differs.
     */
    protected int requestSeq;
    protected boolean hasMore;
    protected boolean loading;
    protected boolean refreshing;
    /**
     * True while items came from the cache. startRefresh then sends minTime 0.
     */
    protected boolean fromCache = false;
    /**
     * Set while the constructor's cache load runs, and refreshIfEmpty waits for it to clear.
     */
    protected boolean preloading = false;
    /**
     * Set by the first successful network result. From then on applyCachedResult no longer applies
     * cached items.
     */
    protected boolean dataLoaded;
    protected volatile boolean started = false;
    public int updateCount = -1;

    protected UpdateListManager(Context context) {
        this(context, true, 0L, 0);
    }

    protected UpdateListManager(Context context, long uid, int type) {
        this(context, false, uid, type);
    }

    private UpdateListManager(Context context, boolean recent, long uid, int type) {
        this.cachedItems = new ArrayList();
        this.cachedUserId = 0;
        this.dataLoaded = false;
        this.lock = new Object();
        this.handler = new UiHandler(this);
        this.items = new ArrayList();
        this.lastRefreshTime = -1;
        this.recentOnly = recent;
        this.listType = type;
        // recentOnly ignores uid. Otherwise a positive uid gives a user list, and with no uid,
        // type 1 selects notification mode.
        if (this.recentOnly) {
            this.userId = 0;
            notificationMode = false;
        } else if (uid > 0) {
            this.userId = uid;
            notificationMode = false;
        } else {
            this.userId = 0;
            notificationMode = type == 1;
        }
        this.context = context.getApplicationContext();
        this.listeners = new ObserverList();
        this.session = SessionManager.getInstance();
        this.session.addListener(this);
        this.currentUserId = 0;
        if (this.session.isLogin()) {
            this.currentUserId = this.session.getUserId();
        }
        // Only the two cached modes load the cache at start. preloading holds off refreshIfEmpty
        // until LoadCacheTask finishes.
        if (this.recentOnly || this.notificationMode) {
            this.started = true;
            this.preloading = true;
            new LoadCacheTask(this, this.recentOnly).execute(new Void[0]);
        }
    }

    public int getUpdateCount() {
        return this.updateCount;
    }

    /**
     * Subclasses may override this. fetchFromNetwork falls back to 20 when the result is 0 or
     * less.
     */
    protected int getPageSize(boolean refresh, NetworkType networkType) {
        return 20;
    }

    // Returns the entries of bottomItems whose id does not occur in topItems.
    protected List excludeDuplicates(List topItems, List bottomItems) {
        // When either list is null or empty, the same bottomItems list comes back rather than a
        // copy. Example: top ids 1, 2 and bottom ids 2, 3 give a new list holding only 3.
        if (!(topItems == null || topItems.isEmpty() || bottomItems == null || bottomItems.isEmpty())) {
            Set index = new HashSet();
            Iterator it = topItems.iterator();
            while (it.hasNext()) {
                index.add(((UpdateItem) it.next()).id);
            }
            List result = new ArrayList();
            for (UpdateItem item : (List<UpdateItem>) bottomItems) {
                if (!index.contains(item.id)) {
                    result.add(item);
                }
            }
            bottomItems = result;
        }
        return bottomItems;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean success;
        // 10 marks a successful fetch and 11 a failed one, as loadAndNotify sends them. Other
        // codes and payloads that are not a ListResult are ignored.
        switch (msg.what) {
            case 10:
                success = true;
                break;
            case 11:
                success = false;
                break;
            default:
                return;
        }
        if (msg.obj instanceof ListResult) {
            handleLoadResult(success, (ListResult) msg.obj);
        }
    }

    public void addListener(UpdateListListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Runs on the ListManagerThread. Any throwable from the fetch becomes a failure with an error
     * code from AppRouter, and the result always goes back through handler.
     */
    void loadAndNotify(ListResult result) {
        boolean success;
        try {
            success = fetchFromNetwork(result);
        } catch (Throwable e) {
            result.errorCode = AppRouter.getErrorCode(this.context, e);
            success = false;
        }
        Message msg = this.handler.obtainMessage(success ? 10 : 11);
        msg.obj = result;
        this.handler.sendMessage(msg);
    }

    protected void startRefresh(boolean refresh) {
        // A call made while a load is running is dropped, so only one request is in flight at a
        // time.
        if (!this.loading) {
            this.refreshing = refresh;
            this.loading = true;
            this.requestSeq++;
            long minTime = 0;
            if (this.refreshing) {
                // A cached or empty list gives minTime 0, which handleLoadResult treats as a full
                // replacement. Otherwise the newest item's time asks only for newer items.
                if (!(this.fromCache || this.items.isEmpty())) {
                    minTime = ((UpdateItem) this.items.get(0)).createTime;
                }
            } else {
                // Loading older items uses the last item's time as the upper bound, so items must
                // not be empty here. loadMore checks this before calling.
                minTime = ((UpdateItem) this.items.get(this.items.size() - 1)).createTime;
            }
            ListResult result = new ListResult(this.requestSeq, this.refreshing, minTime, this.currentUserId);
            new ListManagerThread(this, "ListManager-Thread", result).start();
            for (UpdateListListener l : (Iterable<UpdateListListener>) this.listeners) {
                if (l != null) {
                    l.onLoadStart();
                }
            }
        }
    }

    @Override
    public void onAccountChanged(boolean isLogin, int platform) {
        long lastItemTime = 0;
        if (this.session.isLogin()) {
            this.currentUserId = this.session.getUserId();
            // Only a list not tied to a fixed user, idle and empty, is rebuilt on login. Cached
            // items of the same user are shown first, then refreshIfEmpty asks the network.
            if (!this.loading && this.userId <= 0 && this.items.isEmpty()) {
                if (this.session.getUserId() == this.cachedUserId && !this.cachedItems.isEmpty()) {
                    lastItemTime = ((UpdateItem) this.cachedItems.get(0)).createTime;
                    this.items.addAll(this.cachedItems);
                    this.hasMore = true;
                    this.fromCache = true;
                    notifyListeners(true, 0, -1, null);
                }
                if (this.recentOnly || this.notificationMode) {
                    // lastItemTime stays 0 when no cached items were shown.
                    BaseAppData.getInstance().getProvider(this.context, this.recentOnly).saveTimestamp(Long.valueOf(lastItemTime));
                }
                refreshIfEmpty();
            }
        } else if (this.userId <= 0) {
            // Raising requestSeq makes the in-flight result stale, so it cannot refill the cleared
            // list.
            if (this.loading) {
                this.loading = false;
                this.requestSeq++;
            }
            this.items.clear();
            // Setting 0 lets refreshIfEmpty load again after the next login.
            this.lastRefreshTime = 0;
            notifyListeners(true, 0, -1, null);
            if (this.recentOnly || this.notificationMode) {
                BaseAppData.getInstance().getProvider(this.context, this.recentOnly).reset();
            }
        }
        // Listeners get onLoadEnd on every account change, whichever branch ran.
        for (UpdateListListener l : (Iterable<UpdateListListener>) this.listeners) {
            if (l != null) {
                l.onLoadEnd();
            }
        }
    }

    protected void notifyListeners(boolean refresh, int errorCode, int refreshCount, AdItem tips) {
        if (!this.listeners.isEmpty()) {
            for (UpdateListListener l : (Iterable<UpdateListListener>) this.listeners) {
                if (l != null) {
                    l.onListChanged(refresh, errorCode, refreshCount, tips);
                }
            }
        }
    }

    protected void handleLoadResult(boolean success, ListResult result) {
        // A stale result, whose requestId is no longer requestSeq, is dropped and leaves loading
        // unchanged.
        if (result != null && result.requestId == this.requestSeq) {
            this.loading = false;
            if (success) {
                this.dataLoaded = true;
                this.fromCache = false;
                boolean notify = false;
                int newCount = 0;
                List newItems;
                if (this.refreshing) {
                    long firstTime;
                    if (this.items == null || this.items.size() <= 0) {
                        firstTime = 0;
                    } else {
                        firstTime = ((UpdateItem) this.items.get(0)).createTime;
                    }
                    int refreshCount;
                    // minTime 0 means a full reload: refreshCount counts result items not already
                    // shown, and the old list is dropped. Example: shown ids 1, 2 and result ids
                    // 2, 3, 4 give refreshCount 2.
                    if (result.minTime <= 0) {
                        refreshCount = excludeDuplicates(this.items, result.items).size();
                        this.items.clear();
                        newItems = result.items;
                        notify = true;
                    } else if ((this.recentOnly || this.notificationMode) && result.items != null && !result.items.isEmpty()) {
                        List filteredFirst = new ArrayList(excludeDuplicates(result.items, this.items));
                        refreshCount = result.items.size();
                        if (filteredFirst.size() != this.items.size()) {
                            this.items.clear();
                            this.items.addAll(filteredFirst);
                        }
                        newItems = result.items;
                    } else {
                        // In the other cases, only result items not already shown are new.
                        newItems = excludeDuplicates(this.items, result.items);
                        refreshCount = newItems.size();
                    }
                    boolean newItemsEmpty = newItems == null || newItems.isEmpty();
                    UpdateCountTask provider = null;
                    if (this.recentOnly) {
                        provider = BaseAppData.getInstance().getProvider(this.context, true);
                    } else if (this.notificationMode) {
                        provider = BaseAppData.getInstance().getProvider(this.context, false);
                    }
                    if (newItemsEmpty) {
                        // An empty page clears hasMore only when nothing is shown.
                        if (this.items != null && this.items.isEmpty()) {
                            this.hasMore = false;
                        }
                    } else {
                        this.firstItemTime = ((UpdateItem) newItems.get(0)).createTime;
                        // When the server reports more, the list becomes just the new page and the
                        // older local items are dropped. Otherwise the new page is put in front of
                        // the existing items. A false has_more leaves hasMore as it was.
                        if (result.hasMore) {
                            this.hasMore = true;
                        } else {
                            newItems.addAll(this.items);
                        }
                        if (this.items != null) {
                            this.items.clear();
                            this.items.addAll(newItems);
                        }
                        // newCount is 1 only in recent-only mode. Passed to SaveCacheTask, it
                        // selects the v4 cache file.
                        if (this.recentOnly) {
                            newCount = 1;
                            // A positive count is raised to the provider's count when that is
                            // larger. For example, 3 new items with a provider count of 5 report
                            // 5.
                            if (refreshCount > 0) {
                                int count = provider.getCount();
                                if (refreshCount < count) {
                                    refreshCount = count;
                                }
                            }
                        } else if (this.notificationMode && refreshCount > 0) {
                            int count = provider.getCount();
                            if (refreshCount < count) {
                                refreshCount = count;
                            }
                        }
                        if (this.recentOnly || this.notificationMode) {
                            // Only the first 40 entries are kept in the cache.
                            int totalCount = this.items.size();
                            List tempItems = this.items.subList(0, totalCount > 40 ? 40 : totalCount);
                            this.cachedUserId = this.currentUserId;
                            this.cachedItems.clear();
                            this.cachedItems.addAll(tempItems);
                            // subList is a view of items, so a copy goes to the background save.
                            AsyncTask saveTask = new SaveCacheTask(this, result.cacheTime, new ArrayList(tempItems), result.userId, newCount != 0);
                            saveTask.execute(new Void[0]);
                        }
                        notify = true;
                    }
                    if ((this.recentOnly || this.notificationMode) && provider != null && this.items != null && this.items.size() > 0) {
                        provider.setLatestTimestamp(Long.valueOf(((UpdateItem) this.items.get(0)).createTime));
                    }
                    if (this.items != null) {
                        for (int i = 0; i < this.items.size(); i++) {
                            UpdateItem item = (UpdateItem) this.items.get(i);
                            // firstTime is the newest time before this refresh, and items newer
                            // than it are flagged new. For example, with firstTime 100 an item at
                            // 120 is new and one at 100 is not.
                            if (item.createTime > firstTime) {
                                item.isNew = true;
                            } else {
                                item.isNew = false;
                            }
                        }
                    }
                    // A positive lastRefreshTime stops refreshIfEmpty from loading again.
                    this.lastRefreshTime = result.cacheTime;
                    notifyListeners(notify, 0, refreshCount, result.tips);
                } else {
                    // Older pages append only items not already shown, and an empty page ends
                    // paging.
                    newItems = excludeDuplicates(this.items, result.items);
                    if (newItems == null || newItems.isEmpty()) {
                        this.hasMore = false;
                    } else {
                        this.items.addAll(newItems);
                        notify = true;
                        this.hasMore = result.hasMore;
                    }
                    notifyListeners(notify, 0, -1, result.tips);
                }
            } else {
                int count = result.errorCode;
                // A failure with no positive error code is reported as 18.
                if (count <= 0) {
                    count = 18;
                }
                notifyListeners(false, count, -1, null);
            }
        }
    }

    protected abstract UpdateItem parseItem(JSONObject json) throws JSONException;

    public void refreshIfEmpty() {
        // Loads only when idle, not preloading the cache, empty, not refreshed since start or
        // logout, backed by a fixed user or a login, and with a network.
        if (!this.loading && !this.preloading && this.items.isEmpty() && this.lastRefreshTime <= 0 && ((this.userId > 0 || this.session.isLogin()) && NetworkUtils.isNetworkAvailable(this.context))) {
            loadLatest();
        }
    }

    protected boolean fetchFromNetwork(ListResult result) throws JSONException {
        NetworkType network = NetworkUtils.getNetworkType(this.context);
        // With no network, code 12 is set and no request is sent.
        if (network == NetworkType.NONE) {
            result.errorCode = 12;
            return false;
        }
        StringBuilder uri = new StringBuilder();
        if (this.recentOnly) {
            uri.append("http://isub.service.example/10/update/recent/");
        } else {
            uri.append(getBaseUrl());
        }
        // Without a fixed user or a login, the fetch fails and keeps the default error code.
        if (this.userId <= 0 && !this.session.isLogin()) {
            return false;
        }
        int pageSize = getPageSize(true, network);
        if (pageSize <= 0) {
            pageSize = 20;
        }
        uri.append("?count=").append(pageSize);
        if (this.userId > 0) {
            uri.append("&user_id=").append(this.userId);
        }
        // The same minTime is the lower bound when refreshing and the upper bound when paging
        // older.
        if (result.isRefresh) {
            uri.append("&min_create_time=").append(result.minTime);
        } else {
            uri.append("&max_create_time=").append(result.minTime);
        }
        if (getListType() > 0) {
            uri.append("&list_type=" + getListType());
        }
        // Recent-only managers, and subclasses whose supportsNotificationType returns true, send
        // no type. listType 0 and unknown values map to activity.
        if (!(this.recentOnly || supportsNotificationType())) {
            String listTypeStr = "activity";
            if (this.listType == 1) {
                listTypeStr = "notification";
            } else if (this.listType == 2) {
                listTypeStr = "repin";
            } else if (this.listType == 3) {
                listTypeStr = "comment";
            }
            uri.append("&type=").append(listTypeStr);
        }
        String responseString = NetworkUtils.executeGet(204800, uri.toString());
        if (StringUtils.isEmpty(responseString)) {
            return false;
        }
        JSONObject obj = new JSONObject(responseString);
        String message = obj.getString("message");
        if ("success".equals(message)) {
            JSONArray dataArr = obj.getJSONArray("data");
            List list = new ArrayList();
            int count = dataArr.length();
            for (int i = 0; i < count; i++) {
                UpdateItem item = parseItem(dataArr.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            result.items = list;
            result.hasMore = obj.optBoolean("has_more");
            // cacheTime is the local clock when the response arrives. It later becomes
            // lastRefreshTime and the saved last_time.
            result.cacheTime = System.currentTimeMillis();
            // Tips are read only on refresh, and a bad tips object is ignored.
            if (result.isRefresh) {
                try {
                    JSONObject tipsOBj = obj.optJSONObject("tips");
                    if (tipsOBj != null) {
                        result.tips = AdItem.fromJson(tipsOBj);
                    }
                } catch (Exception e) {
                }
            }
            return true;
        } else if (!"error".equals(message) || !"session_expired".equals(obj.getJSONObject("data").optString("name"))) {
            AppLogger.d("UserListManager", "get update list failed: " + responseString);
            return false;
        } else {
            result.errorCode = 105;
            return false;
        }
    }

    public void loadLatest() {
        startRefresh(true);
    }

    public void load() {
        loadLatest();
    }

    public boolean hasData() {
        return !this.items.isEmpty();
    }

    public void loadMore() {
        // With no items there is nothing to page from, so it refreshes instead.
        if (this.items.isEmpty()) {
            startRefresh(true);
        } else {
            startRefresh(false);
        }
    }

    public List getItems() {
        // Returns a copy, so callers cannot change the manager's list.
        return new ArrayList(this.items);
    }

    public boolean hasMore() {
        return this.hasMore;
    }

    public long getLastRefreshTime() {
        return this.lastRefreshTime;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    // Clears the "new" flag on every item and reports whether any was set.
    public boolean consumeNewItemsFlag() {
        boolean result = false;
        if (this.items == null) {
            return false;
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            if (((UpdateItem) this.items.get(i)).isNew) {
                result = true;
                ((UpdateItem) this.items.get(i)).isNew = false;
            }
        }
        return result;
    }

    protected String getCacheName() {
        return "update_data_notification";
    }

    protected String getBaseUrl() {
        return "http://isub.service.example/13/update/user/";
    }

    protected boolean supportsNotificationType() {
        return false;
    }

    protected int getListType() {
        return -1;
    }
}
