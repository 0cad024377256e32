package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The toolbar's repost button: opens the share dialog for the current article.
 */
class DetailShareClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailShareClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showShareDialog();
    }

}
