package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The reply button of a comment's popup: closes the popup, then opens the reply box for the
 * selected comment.
 */
final class RetryClickListener implements View.OnClickListener {

    final DetailActivity activity;

    RetryClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCommentPopup();
        activity.replySelectedComment();
    }

}
