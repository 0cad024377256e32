/*
 * Resolves a source URL off the main thread by following its redirects, then reports to the given
 * handler. It sends what 102 with the final URL as obj, or what 103 when resolution produced null
 * or an empty string.
 */
package com.ss.android.article.base.activity;

import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.StringUtils;

import java.util.HashMap;

public class UrlResolveThread
        extends Thread
{

    public UrlResolveThread(Handler handler, String url, HashMap headers)
    {
        this.handler = handler;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run()
    {
        AppLogger.d("video_url", (new StringBuilder()).append("url=").append(url).toString());
        String new_url = VideoPlayerActivity.resolveFinalUrl(url, headers);
        AppLogger.d("video_url", (new StringBuilder()).append("new_url=").append(new_url).toString());
        Message msg = handler.obtainMessage();
        // An empty result counts as a failure just like null, so the activity moves on to the next
        // source.
        if (StringUtils.isEmpty(new_url))
            msg.what = 103;
        else
        {
            msg.what = 102;
            msg.obj = new_url;
        }
        handler.sendMessage(msg);
    }

    private HashMap headers;
    private final Handler handler;
    private String url;
}
