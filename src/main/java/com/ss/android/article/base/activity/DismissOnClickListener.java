/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    DismissOnClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
