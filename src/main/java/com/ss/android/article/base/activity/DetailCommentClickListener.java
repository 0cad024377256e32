package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The toolbar's comment button: scrolls to the article's comments.
 */
class DetailCommentClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailCommentClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onViewComments();
    }

}
