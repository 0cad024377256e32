package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The toolbar's report button: opens the feedback choices (dislike, report, spam).
 */
class DetailReportClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailReportClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onReport();
    }

}
