/*
 * Scrolls the ReportActivity root view fully to the bottom when run.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportScrollRunnable implements Runnable {

    final ReportActivity activity;

    ReportScrollRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rootView.fullScroll(View.FOCUS_DOWN);
    }
}
