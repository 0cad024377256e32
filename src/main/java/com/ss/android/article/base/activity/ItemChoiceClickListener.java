/*
 * Handles a pick in a list dialog: it dismisses the dialog and sends the chosen string as a
 * report.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class ItemChoiceClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    final String[] items;

    ItemChoiceClickListener(DetailActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Negative which values, such as the dialog's button codes, and out-of-range indexes send
        // nothing.
        if (items != null && which >= 0 && which < items.length) {
            activity.sendReport(items[which]);
        }
    }

}
