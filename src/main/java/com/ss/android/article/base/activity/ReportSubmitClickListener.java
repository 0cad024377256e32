/*
 * Sends the report through ReportActivity.submitReport when the submit button is clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportSubmitClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReport();
    }
}
