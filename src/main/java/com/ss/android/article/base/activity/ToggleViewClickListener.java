package com.ss.android.article.base.activity;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ToggleViewClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the comment popup, then buries the selected comment, mirroring NightModeClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.dismissCommentPopup();
        activity.updateSelectedComment(false);
    }
}
