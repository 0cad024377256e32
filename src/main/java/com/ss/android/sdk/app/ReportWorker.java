/*
 * Collects form fields through addParam, then posts them to the URL on its own thread and sends
 * the handler one empty message with the outcome.
 */
package com.ss.android.sdk.app;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

/**
 * Sends a report (of an item or a user) and answers 1034 when the server took it, 1035 when not.
 */
class ReportWorker extends BaseWorker
{

    ReportWorker(String name, Handler handler, String url)
    {
        super(name);
        this.handler = handler;
        this.url = url;
        params = new ArrayList();
    }

    void addParam(String name, String value)
    {
        // Null values are left out of the request instead of being sent.
        if(value != null)
            params.add(new BasicNameValuePair(name, value));
    }

    public void submit()
    {
        // Call this after all addParam calls, because run posts the list as it stands then.
        start();
    }

    public void run()
    {
        boolean ok = false;
        try
        {
            String response = NetworkUtils.executePost(4096, url, params);
            // Success needs a non-empty answer whose JSON isApiSuccess accepts. A network error or
            // an unparseable answer lands in the catch and counts as failure.
            ok = !StringUtils.isEmpty(response) && isApiSuccess(new JSONObject(response));
        }
        catch(Throwable throwable)
        {
        }
        // Without a handler, the outcome is not reported.
        if(handler != null)
            handler.sendEmptyMessage(ok ? 1034 : 1035);
    }

    private final Handler handler;
    private final String url;
    private final List params;
}
