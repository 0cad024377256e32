/*
 * Sends the repost through PgcRepostActivity.sendRepost when the submit view is clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RepostSubmitClickListener implements View.OnClickListener {

    final PgcRepostActivity activity;

    RepostSubmitClickListener(PgcRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRepost();
    }
}
