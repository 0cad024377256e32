/*
 * Sends the subscribe or unsubscribe request for the given media id off the main thread, then
 * refreshes the fragment's button. The direction comes from fragment.subscribed as read when the
 * request runs, and onPostExecute flips that flag only on success.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.common.util.AppLogger;

class SubscribeTask extends AsyncTask<Long, Void, Boolean> {
    final PgcArticleFragment fragment;
    
    SubscribeTask(PgcArticleFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    protected Boolean doInBackground(Long... params) {
        // With no id the task reports failure; an exception from the request is logged and also
        // leaves the result false.
        if (params.length == 0) return false;
        Boolean result = false;
        try {
            result = PgcArticleFragment.requestPgcSubscription(fragment.subscribed, params[0]);
        } catch (Throwable e) {
            AppLogger.d("ArticlePgcFragment", "subscribe pgc exception: " + e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        // The state flips only on success. Either way the button comes back in place of the
        // progress bar.
        if (v != null && v == true) {
            fragment.subscribed = !fragment.subscribed;
        }
        fragment.onTabShown();
    }
}
