/*
 * Restores the update list that SaveCacheTask stored. The background step reads the JSON list,
 * user id and time from SharedPreferences under manager.lock, the same lock the save holds, and
 * parses each entry with the manager's parseItem. The main-thread step then hands the result to
 * the manager. The manager's constructor starts this task with preloading set, and the task clears
 * that flag when it finishes so refreshIfEmpty can run.
 */
package com.ss.android.sdk.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.model.UpdateItem;

class LoadCacheTask extends AsyncTask {
    final UpdateListManager manager;
    private final boolean useV4Cache;

    public LoadCacheTask(UpdateListManager listManager, boolean useV4Cache) {
        this.manager = listManager;
        this.useV4Cache = useV4Cache;
    }

    protected ListResult loadCached(Void... params) {
        // The flag is recentOnly from the constructor. Only the recent-only list is saved to the
        // v4 file, and the other modes use getCacheName.
        String cacheName = this.useV4Cache ? "update_data_activity_v4" : this.manager.getCacheName();
        String listString;
        long lastTime;
        long lastUserId;
        synchronized (this.manager.lock) {
            SharedPreferences prefs = this.manager.context.getSharedPreferences(cacheName, 0);
            lastTime = prefs.getLong("last_time", 0);
            lastUserId = prefs.getLong("user_id", 0);
            listString = prefs.getString("update_list", null);
        }
        List<UpdateItem> list = new ArrayList();
        if (!StringUtils.isEmpty(listString)) {
            // Any parse failure ends the loop, and the entries parsed before it stay in the list.
            try {
                JSONArray jsonList = new JSONArray(listString);
                int count = jsonList.length();
                for (int i = 0; i < count; i++) {
                    UpdateItem item = this.manager.parseItem(jsonList.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
            }
        }
        // With no parsed items, or no positive stored user id, there is nothing to restore, so
        // null is returned.
        if (list.isEmpty() || lastUserId <= 0) {
            return null;
        }
        ListResult cachedResult = new ListResult(0, false, 0, lastUserId);
        cachedResult.items = list;
        cachedResult.cacheTime = lastTime;
        return cachedResult;
    }

    protected void onCacheLoaded(ListResult result) {
        this.manager.preloading = false;
        applyCachedResult(result);
        // Asks for a network load when the cache gave nothing to show. refreshIfEmpty did nothing
        // while preloading was set.
        if (this.manager.items.isEmpty()) {
            this.manager.refreshIfEmpty();
        }
    }

    private void applyCachedResult(ListResult result) {
        // Cached items are used only before any network result, only onto an empty list, and only
        // for the same user or a user not yet known. They are kept in cachedItems even when they
        // are not shown, so a later login in onAccountChanged can show them.
        if (!this.manager.dataLoaded && result != null && result.items != null && !result.items.isEmpty() && this.manager.items.isEmpty() && (this.manager.currentUserId <= 0 || this.manager.currentUserId == result.userId)) {
            this.manager.cachedUserId = result.userId;
            this.manager.cachedItems.clear();
            this.manager.cachedItems.addAll(result.items);
            long lastItemTime = ((UpdateItem) result.items.get(0)).createTime;
            if (lastItemTime > 0 && this.manager.session.isLogin()) {
                BaseAppData.getInstance().getProvider(this.manager.context, this.useV4Cache).saveTimestamp(Long.valueOf(lastItemTime));
            }
            if (!this.manager.loading && this.manager.session.isLogin()) {
                this.manager.hasMore = true;
                // fromCache makes the next refresh send minTime 0, so the network result replaces
                // these items instead of merging with them.
                this.manager.fromCache = true;
                this.manager.items.addAll(this.manager.cachedItems);
                this.manager.notifyListeners(true, 0, -1, null);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCached((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCacheLoaded((ListResult) result);
    }
}
