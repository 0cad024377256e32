/*
 * Adapts a dialog button click to DownloadTipListener.onCancel; the dialog and button arguments
 * are ignored, and a null listener makes the click do nothing.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

/**
 * The download dialog's cancel button: passes the choice on to the dialog's listener.
 */
class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final DownloadTipListener listener;

    DownloadCancelClickListener(DownloadTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
