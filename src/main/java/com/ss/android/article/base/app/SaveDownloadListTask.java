/*
 * Writes a JSON string to the "category" preferences under "download_list" on a background thread.
 * It returns 0 after writing and -1 when no argument was passed.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SaveDownloadListTask extends AsyncTask<String, Void, Integer> {
    final CategoryManager manager;
    SaveDownloadListTask(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer result = null;
        if (params != null && params.length > 0) {
            String json = params[0];
            // A null string is stored as empty text, so the saved value is overwritten rather than
            // left alone.
            if (json == null) {
                json = "";
            }
            // Locks on the manager, as the other save tasks do, so writes to the same preferences
            // file don't interleave.
            synchronized (this.manager) {
                SharedPreferences.Editor editor = this.manager.appContext.getSharedPreferences("category",
                        Context.MODE_PRIVATE).edit();
                editor.putString("download_list", json);
                editor.commit();
            }
            result = 0;
        } else {
            result = -1;
        }

        return result;
    }
}
