/*
 * Builds a ReportWorker request to the user report endpoint, with the user id, reason number and
 * free text as parameters.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;

/**
 * Reports a user for a reason, with the user's words for "other".
 */
public class UserReportTask extends ReportWorker
{

    static final String REPORT_URL = "http://api.example/2/user/report/";

    public UserReportTask(Context context, Handler handler, int reportType, String content, long userId)
    {
        super("UserReportTask", handler, REPORT_URL);
        // The numbers are sent as decimal strings, because every request parameter is text.
        addParam("user_id", String.valueOf(userId));
        addParam("report_type", String.valueOf(reportType));
        addParam("report_content", content);
    }
}
