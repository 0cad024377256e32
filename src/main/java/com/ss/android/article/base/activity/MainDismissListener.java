/*
 * When the dialog is dismissed, removes any pending hideDialogTask from the host handler so it
 * cannot run after the dialog is gone.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity host;
    MainDismissListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.handler.removeCallbacks(host.hideDialogTask);
    }
}
