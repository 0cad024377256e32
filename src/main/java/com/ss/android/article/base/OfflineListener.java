/*
 * Every method has a default, so a listener may implement none of them. OfflineManager calls
 * onOfflineStart, onDownloadProgress, onOfflineFinish and onOfflineError.
 */
package com.ss.android.article.base;

/**
 * Hears the offline download of OfflineManager. The drawer and the download screen name the
 * same events differently; each name passes on to its other spelling, so a listener overrides
 * only the names it uses.
 */
public interface OfflineListener {
    default void onOfflineStart() {
    }

    /**
     * The current step, as a text for the user.
     */
    default void onDownloadProgress(String tip) {
        // Overriding the first name replaces this forward, so the second name is then not called
        // unless the override calls it.
        setOfflineText(tip);
    }

    default void setOfflineText(String tip) {
    }

    default void onOfflineFinish() {
        onDownloadCompleted();
    }

    default void onDownloadCompleted() {
    }

    default void onOfflineError() {
        onDownloadFailed();
    }

    default void onDownloadFailed() {
    }

    default void onOfflineCancel() {
        onDownloadCanceled();
    }

    default void onDownloadCanceled() {
    }

    /**
     * Has no other spelling and does nothing unless overridden, like onOfflineStart.
     */
    default void onDownloadPaused() {
    }
}
