package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Toggles subscription on the detail screen.
 */
class DetailSubscribeClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailSubscribeClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.toggleSubscribe();
    }

}
