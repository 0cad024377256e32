package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Retry button handler that loads the article's detail again.
 */
class DetailRetryClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailRetryClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.retryLoadDetail();
    }

}
