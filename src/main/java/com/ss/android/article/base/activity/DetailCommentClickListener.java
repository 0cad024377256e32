package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Opens comments.
 */
class DetailCommentClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailCommentClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.openComment();
    }

}
