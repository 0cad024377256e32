package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The digg button of a comment's popup: closes the popup first, then diggs the selected comment;
 * ToggleViewClickListener buries it.
 */
final class NightModeClickListener implements View.OnClickListener {

    final DetailActivity activity;

    NightModeClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCommentPopup();
        activity.updateSelectedComment(true);
    }

}
