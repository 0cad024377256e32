/*
 * Writes a snapshot of the update list on a background thread. Each item's json goes into one JSON
 * array string, which is stored with the last time and the user id under the keys LoadCacheTask
 * reads back. The write holds manager.lock, the same lock the load uses.
 */
package com.ss.android.sdk.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.List;

import org.json.JSONArray;

import com.ss.android.common.util.AppLogger;
import com.ss.android.sdk.model.UpdateItem;

class SaveCacheTask extends AsyncTask {
    final UpdateListManager manager;
    private final long userId;
    private long lastTime;
    private List items;
    private final boolean useV4Cache;

    public SaveCacheTask(UpdateListManager listManager, long lastTime, List items, long userId, boolean useV4Cache) {
        this.manager = listManager;
        this.userId = userId;
        this.lastTime = lastTime;
        this.items = items;
        this.useV4Cache = useV4Cache;
    }

    protected Void saveToCache(Void... params) {
        // An empty list writes nothing, so any earlier cache stays in place.
        if (!this.items.isEmpty()) {
            try {
                JSONArray jsonList = new JSONArray();
                for (UpdateItem item : (List<UpdateItem>) this.items) {
                    jsonList.put(item.json);
                }
                String listString = jsonList.toString();
                // useV4Cache is true only when handleLoadResult runs in recent-only mode, which
                // matches the file LoadCacheTask picks for that mode.
                String cacheName = this.useV4Cache ? "update_data_activity_v4" : this.manager.getCacheName();
                synchronized (this.manager.lock) {
                    SharedPreferences.Editor editor = this.manager.context.getSharedPreferences(cacheName, 0).edit();
                    editor.putLong("last_time", this.lastTime);
                    editor.putString("update_list", listString);
                    editor.putLong("user_id", this.userId);
                    editor.commit();
                }
            } catch (Exception e) {
                // Failures are only logged. The task returns null either way and has no post step.
                AppLogger.d("UpdateListManager", "save update list exception: " + e);
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveToCache((Void[]) params);
    }
}
