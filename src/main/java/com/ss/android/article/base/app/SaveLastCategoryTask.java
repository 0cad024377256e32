/*
 * Persists the manager's last selected category and its time to the "category" preferences off the
 * main thread.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

class SaveLastCategoryTask extends AsyncTask<Void, Void, Void> {
    final CategoryManager manager;
    SaveLastCategoryTask(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Both fields are read once, without the lock, so the saved pair is whatever they held
        // when the task ran, not when it was started.
        String lastCategory = this.manager.lastSelectedCategory;
        long lastCategoryTime = this.manager.lastSelectedCategoryTime;
        // The write is skipped when the name is empty or the time is not positive, which leaves
        // earlier saved values in place.
        if (!TextUtils.isEmpty(lastCategory) && lastCategoryTime > 0L) {
            synchronized (this.manager) {
                SharedPreferences.Editor editor = this.manager.appContext.getSharedPreferences("category",
                        Context.MODE_PRIVATE).edit();
                editor.putString("last_selected_category", lastCategory);
                editor.putLong("last_selected_category_time", lastCategoryTime);
                // commit writes synchronously, which is acceptable here because this runs off the
                // main thread.
                editor.commit();
            }
        }
        return null;
    }
}
