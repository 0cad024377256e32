/*
 * Runs one GET per task on a background thread and reports on the main thread. The CategoryTip it
 * is given is filled in and returned as the result, not copied.
 */
package com.ss.android.article.base;

import android.os.AsyncTask;

import com.ss.android.article.base.app.CategoryTip;
import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

/**
 * Fetches one category's refresh tip from the server and hands the answer back to
 * ArticleAppData, which then starts the next queued request.
 */
class CategoryTipTask extends AsyncTask<CategoryTip, Void, CategoryTip> {
    private final ArticleAppData appData;

    CategoryTipTask(ArticleAppData appData) {
        this.appData = appData;
    }

    @Override
    protected CategoryTip doInBackground(CategoryTip... params) {
        CategoryTip tip = params[0];
        try {
            UrlBuilder builder = new UrlBuilder("http://main.news.example/2/all/tip/");
            builder.addParam("category", tip.category);
            // The category's top id goes out as min_behot_time; the city is sent only when
            // non-empty.
            builder.addParam("min_behot_time", tip.topId);
            if (!StringUtils.isEmpty(tip.city)) {
                builder.addParam("city", tip.city);
            }
            String response = NetworkUtils.executeGet(-1, builder.build());
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (BaseWorker.isApiSuccess(json)) {
                    JSONObject data = json.optJSONObject("data");
                    // A successful answer without data or without a tip key still counts as
                    // success, with tipText null.
                    tip.tipText = data != null ? data.optString("tip", null) : null;
                    tip.success = true;
                }
            }
        } catch (Exception e) {
            // Network and JSON parse failures both land here and mark the tip as failed.
            tip.success = false;
        }
        return tip;
    }

    @Override
    protected void onPostExecute(CategoryTip tip) {
        // Cleared before the hand-over, so ArticleAppData sees no running task while it handles
        // the answer.
        appData.syncRunning = false;
        appData.onSyncTaskDone(tip);
    }
}
