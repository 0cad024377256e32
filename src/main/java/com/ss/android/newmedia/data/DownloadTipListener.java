/*
 * Callbacks for the three buttons and the dismissal of a download dialog; only onDetail has a
 * default, so implementers must handle the other three.
 */
package com.ss.android.newmedia.data;

/**
 * Told of the user's answer to an app download dialog.
 */
public interface DownloadTipListener {

    void onConfirm();

    void onCancel();

    /** The dialog was left without a choice (back key or touch outside). */
    void onDismiss();

    /** The dialog's detail button; a listener without a detail page takes it as a cancel. */
    default void onDetail() {
        onCancel();
    }
}
