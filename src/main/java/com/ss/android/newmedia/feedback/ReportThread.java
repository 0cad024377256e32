/*
 * Posts one feedback or report message in a background worker and tells the caller's handler the
 * outcome. The constructor fixes the fields. A subclass may fill itemId (and appKey) before the
 * worker starts, and run() sends each only when it is non-empty. Any failure on the way, from the
 * network to the JSON, ends as the failure message rather than as an exception.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.os.Handler;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

/**
 * Sends a report or a feedback message to the server's feedback service: its content, its tag
 * ("report", "feedback"), the report's type and the user's own text or contact. The handler gets
 * message 1034 when the server took it, 1035 when not.
 */
public class ReportThread extends BaseWorker {
    static final String URL = "http://feedback.example/feedback/1/post_message/";

    final Handler handler;
    final String content;
    final String tag;
    final Context context;
    final String reportType;
    final String userText;
    /**
     * Optional: ReportTask sets it after construction, and it is left out of the post when null or
     * empty.
     */
    String itemId;
    String appKey;

    public ReportThread(Handler handler, String content, String tag, Context context, String reportType,
            String userText) {
        super("ReportThread");
        this.handler = handler;
        this.content = content;
        this.tag = tag;
        // Keeps the application context, so the worker does not hold on to the calling screen.
        this.context = context.getApplicationContext();
        this.reportType = reportType;
        this.userText = userText;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            UrlBuilder body = new UrlBuilder();
            body.addParam("content", content);
            body.addParam("tag", tag);
            body.addParam("report_type", reportType);
            body.addParam("user_text", userText);
            if (!StringUtils.isEmpty(itemId)) {
                body.addParam("item_id", itemId);
            }
            if (!StringUtils.isEmpty(appKey)) {
                body.addParam("appkey", appKey);
            }
            String response = NetworkUtils.executePost(4096, URL, body.build());
            // A reply counts as success only if it is non-empty and parses to JSON that
            // isApiSuccess accepts; a parse error is caught below and leaves success false.
            success = !StringUtils.isEmpty(response) && isApiSuccess(new JSONObject(response));
        } catch (Throwable t) {
            AppLogger.debug("ReportThread", "send report failed: " + t);
        }
        if (handler != null) {
            handler.sendEmptyMessage(success ? 1034 : 1035);
        }
    }
}
