package com.ss.android.article.base.activity;

import android.view.View;

final class ShowBarClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ShowBarClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The digg button under the article; HideBarClickListener is its bury counterpart.
     */
    @Override
    public void onClick(View v) {
        activity.onDiggOrBury(true);
    }

}
