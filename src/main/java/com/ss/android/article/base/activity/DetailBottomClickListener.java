package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Bottom bar click goes to the activity.
 */
class DetailBottomClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailBottomClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onBottomBarClick();
    }

}
