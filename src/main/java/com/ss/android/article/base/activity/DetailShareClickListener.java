package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Shares with the activity's current shareInfo, which is read at click time.
 */
class DetailShareClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailShareClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.shareArticle(activity.shareInfo);
    }

}
