package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the menu first, then calls the toggle with true; ToggleViewClickListener does the same
 * with false.
 */
final class NightModeClickListener implements View.OnClickListener {

    final DetailActivity activity;

    NightModeClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        activity.handleToggle(true);
    }

}
