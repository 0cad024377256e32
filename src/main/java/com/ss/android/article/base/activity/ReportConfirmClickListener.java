/*
 * Confirm handler of a report dialog. It reads the text typed into the dialog and, when that text
 * is non-empty, sends a report task with the type, item id and url it was built with.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.feedback.ReportTask;

/**
 * Holds everything a report needs; all of it is fixed at construction except the typed text.
 */
final class ReportConfirmClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    /**
     * Read only when the button is clicked, so it carries whatever the user has typed by then.
     */
    final EditText input;

    final String reportType;

    final String itemId;

    final String reportUrl;

    ReportConfirmClickListener(DetailActivity activity, EditText input, String reportType, String itemId,
            String reportUrl) {
        this.activity = activity;
        this.input = input;
        this.reportType = reportType;
        this.itemId = itemId;
        this.reportUrl = reportUrl;
    }

    /**
     * The dialog closes on a click whether or not anything was sent.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String userContent = input.getText().toString();
        // With empty text, a centered toast is shown and nothing is sent.
        if (StringUtils.isEmpty(userContent)) {
            ViewUtils.showToast(activity, R.string.toast_report_no_content, Gravity.CENTER);
        } else {
            // The activity's handler receives the task result, and send() starts it.
            ReportTask feedback = new ReportTask(
                    activity.handler, reportType, itemId, activity, reportUrl, userContent);
            feedback.send();
        }
    }

}
