package com.ss.android.article.base.activity;

import android.view.View;

final class ShowBarClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ShowBarClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Always shows the bar; HideBarClickListener is its counterpart.
     */
    @Override
    public void onClick(View v) {
        activity.setBarVisible(true);
    }

}
