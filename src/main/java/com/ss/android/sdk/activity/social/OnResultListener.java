package com.ss.android.sdk.activity.social;

/**
 * A host that follows a social list's results (see ResultListener).
 */
public interface OnResultListener extends ResultListener
{
}
