package com.ss.android.article.base.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ActionClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The close button of a comment's popup: only closes the popup.
     */
    @Override
    public void onClick(View v) {
        activity.dismissCommentPopup();
    }

}
