package com.ss.android.article.base.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ActionClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the menu.
     */
    @Override
    public void onClick(View v) {
        activity.dismissMenu();
    }

}
