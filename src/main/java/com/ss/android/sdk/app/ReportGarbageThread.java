/*
 * Fills a ReportWorker with the spam report's fields and leaves the sending to its submit.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;

/**
 * Reports an item as spam (the app's spam report type), with optional words and source.
 */
public class ReportGarbageThread extends ReportWorker
{

    public ReportGarbageThread(Context context, Handler handler, int reportType, String content, long groupId, String source)
    {
        super("ReportGarbageThread", handler, ArticleReportTask.REPORT_URL);
        // group_id and report_type are always sent. content and source are left out when null,
        // because addParam drops null values.
        addParam("group_id", String.valueOf(groupId));
        addParam("report_type", String.valueOf(reportType));
        addParam("report_content", content);
        addParam("source", source);
    }
}
