package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Opens the report screen.
 */
class DetailReportClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailReportClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.openReport();
    }

}
