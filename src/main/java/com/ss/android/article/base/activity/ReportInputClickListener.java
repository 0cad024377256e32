/*
 * Scrolls ReportActivity to the bottom when the input view is clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportInputClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportInputClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToBottom();
    }
}
