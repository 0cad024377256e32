/*
 * Saves the subscription JSON to the "category" preferences. When updateTime is set, it also
 * stamps "subscribe_time_v2" with the current time and then starts a server sync through the
 * manager.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SaveSubscribeListTask extends AsyncTask<String, Void, Void> {
    final boolean updateTime;
    final CategoryManager manager;

    public SaveSubscribeListTask(CategoryManager manager, boolean updateTime) {
        this.manager = manager;
        this.updateTime = updateTime;
    }

    @Override
    protected Void doInBackground(String... params) {
        String json = params.length > 0 ? params[0] : null;
        // A null argument skips everything, including the timestamp and the sync.
        if (json != null) {
            synchronized (this.manager) {
                SharedPreferences.Editor editor = this.manager.appContext.getSharedPreferences("category",
                        Context.MODE_PRIVATE).edit();
                if (json != null) {
                    editor.putString("subscribe_list", json);
                }
                if (this.updateTime) {
                    // The stamp is written in the same commit as the list, so the two are never
                    // saved apart.
                    editor.putLong("subscribe_time_v2", System.currentTimeMillis());
                }
                editor.commit();
            }
            // The sync starts only after the commit and outside the lock, so the stored list and
            // time are already in place.
            if (this.updateTime) {
                this.manager.startSubscribeSync();
            }
        }
        return null;
    }
}
