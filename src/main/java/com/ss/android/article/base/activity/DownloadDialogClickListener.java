/*
 * Dialog button handler for DownloadActivity that closes the dialog and then reloads the offline
 * categories, whichever button was pressed.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;

    DownloadDialogClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        this.activity.loadOfflineCategories();
    }
}
