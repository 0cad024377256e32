/*
 * Uploads the settings json as one form field in a background worker and reports the outcome to
 * the optional handler once all attempts are done. The loop makes at most two attempts with retry
 * and one without, and it stops as soon as one succeeds.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

/**
 * Sends the user's changed settings (a json object of name: value) to the server; the handler, if
 * any, gets message 10010 on success and 10011 on failure. With retry, a request that fails on the
 * way is sent once more.
 */
public class SettingsUploadThread extends BaseWorker {
    static final String URL = "http://api.example/2/app/settings/upload/";

    final Context context;
    final Handler handler;
    final String content;
    final boolean retry;

    public SettingsUploadThread(Context context, Handler handler, String content, boolean retry) {
        super("SettingsUploadThread");
        this.context = context;
        this.handler = handler;
        this.content = content;
        this.retry = retry;
    }

    @Override
    public void run() {
        boolean success = false;
        // With retry, an exception in the first attempt leads to a second attempt. A reply that
        // arrives but is not a success breaks out at once, so only thrown errors are retried.
        int attempts = retry ? 2 : 1;
        for (int i = 0; i < attempts && !success; i++) {
            try {
                UrlBuilder body = new UrlBuilder();
                body.addParam("settings", content);
                String response = NetworkUtils.executePost(4096, URL, body.build());
                success = !StringUtils.isEmpty(response) && isApiSuccess(new JSONObject(response));
                if (!success) {
                    break;
                }
            } catch (Throwable t) {
                AppLogger.debug("SettingsUploadThread", "upload settings failed: " + t);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(success ? 10010 : 10011);
        }
    }
}
