package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Opens the font size dialog.
 */
class DetailFontClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailFontClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showFontDialog();
    }

}
