package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The bottom toolbar's write-comment bar: opens the comment box for the article.
 */
class DetailBottomClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailBottomClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onWriteComment();
    }

}
