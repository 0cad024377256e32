package com.ss.android.article.base.activity;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ToggleViewClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the menu, then calls the toggle with false, mirroring NightModeClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        activity.handleToggle(false);
    }
}
