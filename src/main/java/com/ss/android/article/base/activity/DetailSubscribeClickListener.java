package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The title bar's refresh button: stops a page that is loading, reloads one that is not.
 */
class DetailSubscribeClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailSubscribeClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.reloadOrStop();
    }

}
