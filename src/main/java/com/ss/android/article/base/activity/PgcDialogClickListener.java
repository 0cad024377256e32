/*
 * Shows the PgcActivity's popupMenu when the view is clicked, so popupMenu must already be
 * assigned by then.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PgcDialogClickListener implements View.OnClickListener {

    final PgcActivity activity;

    PgcDialogClickListener(PgcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu.show();
    }
}
