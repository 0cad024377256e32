/*
 * Back button handler that logs a back_button event first and then closes the detail screen.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailBackClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onEvent("back_button");
        activity.finishDetail();
    }

}
