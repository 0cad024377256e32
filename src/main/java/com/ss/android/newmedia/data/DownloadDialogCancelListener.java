/*
 * Turns a dialog cancel with no button pressed into DownloadTipListener.onDismiss, kept apart from
 * the cancel button's onCancel; a null listener ignores it.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

/**
 * The download dialog was cancelled without a choice: tells the dialog's listener.
 */
class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final DownloadTipListener listener;

    DownloadDialogCancelListener(DownloadTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
