package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Shows the activity's menu.
 */
class DetailMenuClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailMenuClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showMenu();
    }

}
