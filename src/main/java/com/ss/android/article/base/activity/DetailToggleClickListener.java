package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Flips the favorite state of the article.
 */
class DetailToggleClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailToggleClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.toggleFavorite();
    }

}
