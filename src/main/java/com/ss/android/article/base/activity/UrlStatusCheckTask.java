/*
 * Checks the HTTP status of a URL on a background thread, sending a User-Agent header when one is
 * given. Only a 404 posts message 15 to the handler, carrying the id and URL as a pair. Anything
 * thrown during the check is turned into a status by NetworkUtils.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

final class UrlStatusCheckTask extends AsyncTask<Void, Void, Void> {

    final long id;

    final String url;

    final String userAgent;

    final Handler handler;

    public UrlStatusCheckTask(long id, String url, String userAgent, Handler handler) {
        this.id = id;
        this.url = url;
        this.userAgent = userAgent;
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int status;
        try {
            List<Header> headers = null;
            if (!StringUtils.isEmpty(userAgent)) {
                headers = new ArrayList<Header>();
                Header userAgentHeader = new BasicHeader("User-Agent",
                        userAgent);
                headers.add(userAgentHeader);
            }
            status = NetworkUtils.getStatusCode(url, headers);
        } catch (Throwable ta) {
            int status2 = NetworkUtils.getErrorStatus(ta, null);
            status = status2;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("DetailActivity", "check web url status: " + status + " " + url);
        }
        // Any other status, such as 200, 500 or one mapped from an error, ends the task without
        // sending a message.
        if (status == 404) {
            Message msg = handler.obtainMessage(15);
            msg.obj = Pair.create(id, url);
            // The message is queued to the handler's looper, so it is handled there and not on
            // this background thread.
            handler.sendMessage(msg);
        }
        return null;
    }

}
