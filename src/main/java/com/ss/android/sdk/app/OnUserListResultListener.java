/*
 * Receives UserListManager's loading flag, whether users were added, and an error code.
 */
package com.ss.android.sdk.app;

public interface OnUserListResultListener
{

    public abstract void onResult(boolean loading, boolean dataChanged, int errorCode);
}
