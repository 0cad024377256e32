/*
 * Adapts a dialog button click to DownloadTipListener.onDetail, which falls back to onCancel
 * unless overridden; a null listener makes the click do nothing.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

/**
 * The download dialog's detail button: passes the choice on to the dialog's listener.
 */
class DownloadDetailClickListener implements DialogInterface.OnClickListener {
    final DownloadTipListener listener;

    DownloadDetailClickListener(DownloadTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDetail();
        }
    }
}
