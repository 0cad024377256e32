/*
 * Routes the four DownloadTipListener callbacks to three download-named ones: confirm and detail
 * map one to one, while both cancel and dismiss reach onDownloadCancel, so implementers cannot
 * tell them apart.
 */
package com.ss.android.newmedia.data;

/**
 * A download dialog listener named by its download actions; leaving the dialog counts as a cancel.
 */
public interface DownloadConfirmListener extends DownloadTipListener {

    void onDownloadConfirm();

    void onDownloadCancel();

    void onDownloadDetail();

    @Override
    default void onConfirm() {
        onDownloadConfirm();
    }

    @Override
    default void onCancel() {
        onDownloadCancel();
    }

    @Override
    default void onDismiss() {
        onDownloadCancel();
    }

    @Override
    default void onDetail() {
        onDownloadDetail();
    }
}
