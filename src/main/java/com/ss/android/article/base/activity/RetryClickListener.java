package com.ss.android.article.base.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final DetailActivity activity;

    RetryClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        activity.retryLoad();
    }

}
