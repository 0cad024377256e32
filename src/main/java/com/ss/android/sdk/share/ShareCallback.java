/*
 * Callback for a platform share's outcome: success, cancel, or an error code with a message and
 * detail.
 */
package com.ss.android.sdk.share;

/**
 * Result of a share through a platform's share screen.
 */
public interface ShareCallback
{

    public abstract void onSuccess();

    public abstract void onCancel();

    public abstract void onError(int errCode, String msg, String detail);
}
