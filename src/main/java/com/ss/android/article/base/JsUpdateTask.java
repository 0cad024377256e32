/*
 * The constructor snapshots the url, md5 and version from ArticleAppData, so the run and its
 * result refer to the same settings even if they change meanwhile. The download is written to a
 * temporary file and renamed over android.js. onPostExecute then records the saved version and md5
 * in memory and in preferences.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.EditorCompat;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the detail page script named by the server settings (js_url), keeps it as
 * files/android.js when its md5 matches js_md5, and records the version now saved.
 */
class JsUpdateTask extends AsyncTask<Void, Void, Boolean> {
    private final ArticleAppData appData;
    private final Context context;
    private final String url;
    private final String md5;
    private final int version;

    JsUpdateTask(ArticleAppData appData) {
        this.appData = appData;
        this.context = appData.getAppContext().getContext();
        this.url = appData.jsUrl;
        this.md5 = appData.jsMd5;
        this.version = appData.jsVersion;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String script = NetworkUtils.executeGet(-1, url);
            // An empty body or a digest mismatch ends the run with nothing written.
            if (StringUtils.isEmpty(script) || !md5.equals(DigestUtils.md5Hex(script))) {
                return Boolean.FALSE;
            }
            File tmp = new File(context.getFilesDir(), "android.js.tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(script.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // android.js is touched only by this rename, after the whole script has been written
            // and closed; a failed rename reports failure.
            return Boolean.valueOf(tmp.renameTo(new File(context.getFilesDir(), "android.js")));
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Cleared on every outcome, success or not.
        appData.prefetchRunning = false;
        if (success.booleanValue()) {
            appData.savedJsVersion = version;
            appData.savedJsMd5 = md5;
            // The check time is kept in memory only; the version and md5 also go to preferences.
            appData.androidJsCheckTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = appData.getPrefs(context).edit();
            editor.putInt("saved_js_version", version);
            editor.putString("saved_js_md5", md5);
            EditorCompat.apply(editor);
        }
    }
}
