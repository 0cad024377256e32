package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The title bar's more button: shows the display settings (font size, night mode, brightness).
 */
class DetailMenuClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailMenuClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showPreferences();
    }

}
