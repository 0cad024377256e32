package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The toolbar's favourite button: flips the favorite state of the article, and the button with it.
 */
class DetailToggleClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailToggleClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.toggleFavorite(view);
    }

}
