/*
 * Click listener that runs no action. onClick tests the session and loading state but returns in
 * every case.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailNoopClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailNoopClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.userSession == null || activity.isLoading) {
            return;
        }
    }

}
