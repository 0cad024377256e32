package com.ss.android.article.base.activity;

import android.view.View;

final class HideBarClickListener implements View.OnClickListener {

    final DetailActivity activity;

    HideBarClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The bury button under the article; ShowBarClickListener is its digg counterpart.
     */
    @Override
    public void onClick(View v) {
        activity.onDiggOrBury(false);
    }

}
