/*
 * Stores the new-tip JSON under "tip_new_list" in the "category" preferences on a background
 * thread.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.StringUtils;

class SaveTipNewListTask extends AsyncTask<String, Void, Void> {
    final CategoryManager manager;
    SaveTipNewListTask(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (params != null && params.length != 0) {
            String json = params[0];
            // Text that StringUtils.isEmpty rejects is ignored, so the earlier saved list is kept;
            // the download-list task, by contrast, writes empty text.
            if (!StringUtils.isEmpty(json)) {
                // Locks on the manager to serialize writes with the other save tasks.
                synchronized (this.manager) {
                    SharedPreferences.Editor edit = this.manager.appContext.getSharedPreferences("category",
                            Context.MODE_PRIVATE).edit();
                    edit.putString("tip_new_list", json);
                    edit.commit();
                }
            }
        }
        return null;
    }
}
