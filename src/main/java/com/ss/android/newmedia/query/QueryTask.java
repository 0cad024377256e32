/*
 * Runs one prompt query off the main thread. It appends extraInfo (usually from getExtraInfo) and
 * the common parameters to the configured url and fetches the answer. Only when the answer has a
 * non-empty image_url does it post the pair to QueryHandler, which shows it on the main thread. An
 * empty url, a failed request or an answer without an image sends nothing at all.
 */
package com.ss.android.newmedia.query;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * Asks the server (at the url that the app's config gives) whether there is a prompt to show, and
 * hands an answer that has one ({"message": "success", "data": {"image_url", "open_url"}}) to its
 * handler. The screen's size goes with the query, so the image fits it.
 */
public class QueryTask extends BaseWorker {
    final QueryHandler handler;
    final String url;
    final String extraInfo;

    public QueryTask(QueryHandler handler, String url, String extraInfo) {
        super("QueryTask");
        this.handler = handler;
        this.url = url;
        this.extraInfo = extraInfo;
    }

    /** The query's extra parameters: the screen's size in pixels and its density. */
    public static String getExtraInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "resolution=" + metrics.widthPixels + "x" + metrics.heightPixels + "&dpi=" + metrics.densityDpi;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            StringBuilder query = new StringBuilder(url);
            if (!StringUtils.isEmpty(extraInfo)) {
                // Chooses the separator by whether the url already has a query: a url without '?'
                // gets "?resolution=720x1280&dpi=320", and one that already has "?a=1" gets "&"
                // plus the same text.
                query.append(url.indexOf('?') < 0 ? '?' : '&').append(extraInfo);
            }
            NetworkUtils.appendCommonParams(query);
            String response = NetworkUtils.executeGet(16 * 1024, query.toString());
            JSONObject json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
            // An empty response gives json null, which goes to isApiSuccess; any error from it or
            // from parsing ends in the catch below, and nothing is sent.
            JSONObject data = isApiSuccess(json) ? json.optJSONObject("data") : null;
            if (data != null && !StringUtils.isEmpty(data.optString("image_url"))) {
                String[] prompt = { data.optString("image_url"), data.optString("open_url") };
                handler.sendMessage(handler.obtainMessage(QueryHandler.MSG_PROMPT, prompt));
            }
        } catch (Throwable t) {
            AppLogger.debug("QueryTask", "prompt query failed: " + t);
        }
    }
}
