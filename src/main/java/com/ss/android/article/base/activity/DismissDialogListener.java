/*
 * Closes the given dialog when the view is clicked; the stored activity reference is not used.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final DetailActivity activity;

    final Dialog dialog;

    DismissDialogListener(DetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }


}
