/*
 * Reports a video that could not be played: a background worker posts the network access type, the
 * video id and the failing source's format, URL and site as form fields to a fixed feedback
 * endpoint. The player activity starts one instance per failure and passes an empty format and
 * site when no specific source is known. Any failure while sending is dropped silently.
 */
package com.ss.android.article.base.activity;

import android.content.Context;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FeedbackReportTask
        extends BaseWorker
{

    public FeedbackReportTask(Context context, String videoUrl, String format, String site, long videoId)
    {
        super(true);
        // Keeps the application context, so the worker, which may outlive the activity, holds no
        // reference to it.
        this.context = context.getApplicationContext();
        this.videoUrl = videoUrl;
        this.format = format;
        this.site = site;
        this.videoId = videoId;
    }

    @Override
    public void run()
    {
        try
        {
            String access = NetworkUtils.getNetworkAccessType(context);
            List postParams = new ArrayList();
            postParams.add(new BasicNameValuePair("access", access));
            postParams.add(new BasicNameValuePair("article_video_id", String.valueOf(videoId)));
            postParams.add(new BasicNameValuePair("format", format));
            postParams.add(new BasicNameValuePair("url", videoUrl));
            postParams.add(new BasicNameValuePair("site", site));
            NetworkUtils.executePost(0x5000, "http://feedback.example/feedback/1/article_video/", postParams);
        }
        catch(Throwable throwable) { }
    }

    private Context context;
    private String videoUrl;
    private String format;
    private String site;
    private long videoId;
}
