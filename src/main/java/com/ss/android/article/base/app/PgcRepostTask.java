/*
 * When run, it posts media_id and text as form parameters and judges the JSON reply with
 * isApiSuccess. It then reports the outcome to the handler given at construction.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reposts a media (pgc) account with the user's words to the user's bound platforms, and tells
 * the handler 10 on success or 11 on failure.
 */
public class PgcRepostTask extends BaseWorker {
    private final Handler handler;
    private final long mediaId;
    private final String text;

    public PgcRepostTask(Context context, Handler handler, long mediaId, String text) {
        this.handler = handler;
        this.mediaId = mediaId;
        this.text = text;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("media_id", String.valueOf(mediaId)));
            params.add(new BasicNameValuePair("text", text));
            String response = NetworkUtils.executePost(-1, "http://api.example/2/pgc/share/", params);
            // Success needs a non-empty response that parses as JSON and passes isApiSuccess; a
            // network or parse exception lands in the catch and counts as failure.
            success = !StringUtils.isEmpty(response) && isApiSuccess(new JSONObject(response));
        } catch (Exception e) {
            success = false;
        }
        // Exactly one message is sent per run, whatever happened, so a caller waiting on the
        // handler always hears back once.
        handler.sendEmptyMessage(success ? 10 : 11);
    }
}
