/*
 * Adapts a dialog button click to DownloadTipListener.onConfirm; the dialog and button arguments
 * are ignored, and a null listener makes the click do nothing.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

/**
 * The download dialog's positive button: passes the choice on to the dialog's listener.
 */
class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadTipListener listener;

    DownloadConfirmClickListener(DownloadTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
