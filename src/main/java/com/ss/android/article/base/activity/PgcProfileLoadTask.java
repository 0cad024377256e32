/*
 * Loads a PGC profile off the main thread and applies it to PgcActivity. doInBackground fetches by
 * the first id argument, and onPostExecute runs on the UI thread, where it stores the profile as
 * shareInfo, binds it to the article fragment and sets the title.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.common.util.Logger;

class PgcProfileLoadTask extends AsyncTask<Long, Void, PgcProfile> {

    final PgcActivity activity;

    PgcProfileLoadTask(PgcActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PgcProfile doInBackground(Long... params) {
        // Called with no id, the task yields null, so onPostExecute changes nothing.
        if (params.length == 0) {
            return null;
        }

        PgcProfile result = null;
        try {
            result = ArticleListRequest.loadPgcProfile(params[0].longValue());
        } catch (Throwable t) {
            Logger.d("PgcActivity", "get pgc profile exception: " + t);
        }

        return result;
    }

    @Override
    protected void onPostExecute(PgcProfile result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.shareInfo = result;
            activity.articleFragment.bindPgcInfo(activity.shareInfo);
            // TTS is set up only when isSelf is false.
            if (!activity.isSelf) {
                activity.articleFragment.initTts();
            }

            activity.titleText.setText(activity.shareInfo.getName());
        }
    }
}
