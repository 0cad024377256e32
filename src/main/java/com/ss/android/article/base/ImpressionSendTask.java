/*
 * Writes, off the main thread, the session id and its impressions string in one edit of a separate
 * preferences file.
 */
package com.ss.android.article.base;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.EditorCompat;

/**
 * Keeps the impressions collected so far in the current log session on disk, under
 * impression_data, so that they reach the session's log batch even if the process ends first.
 */
class ImpressionSendTask extends AsyncTask<Void, Void, Void> {
    private final ArticleAppData appData;
    private final long sessionId;
    private final String impressions;

    ImpressionSendTask(ArticleAppData appData, long sessionId, String impressions) {
        this.appData = appData;
        this.sessionId = sessionId;
        this.impressions = impressions;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SharedPreferences.Editor editor = appData.getAppContext().getContext().getSharedPreferences("impression_data", 0).edit();
        // Each run overwrites the previous string and session id; nothing is appended.
        editor.putString("impression_str", impressions);
        editor.putLong("impression_session_id", sessionId);
        EditorCompat.apply(editor);
        return null;
    }
}
