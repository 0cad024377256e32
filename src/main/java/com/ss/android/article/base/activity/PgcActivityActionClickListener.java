/*
 * Holds the PgcActivity it was built with and forwards a click on whichever view it is attached to
 * into that activity's showActionMenu.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PgcActivityActionClickListener implements View.OnClickListener {

    final PgcActivity activity;

    PgcActivityActionClickListener(PgcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showActionMenu();
    }
}
