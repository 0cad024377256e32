package com.ss.android.article.base.activity;

import android.view.View;

final class HideBarClickListener implements View.OnClickListener {

    final DetailActivity activity;

    HideBarClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Always hides the bar; ShowBarClickListener is its counterpart.
     */
    @Override
    public void onClick(View v) {
        activity.setBarVisible(false);
    }

}
