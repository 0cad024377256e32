/*
 * Only sets request parameters for ReportWorker with REPORT_URL under the worker name
 * ArticleReportTask. The group id and report type go as decimal strings, and the content and
 * category go as given.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;

/**
 * Reports an item for a reason (the chosen option's type), with the user's words for "other",
 * and the list it was seen in.
 */
public class ArticleReportTask extends ReportWorker
{

    static final String REPORT_URL = "http://api.example/2/data/report/";

    public ArticleReportTask(Context context, Handler handler, int reportType, String content, long groupId, String category)
    {
        super("ArticleReportTask", handler, REPORT_URL);
        addParam("group_id", String.valueOf(groupId));
        addParam("report_type", String.valueOf(reportType));
        addParam("report_content", content);
        addParam("category", category);
    }
}
