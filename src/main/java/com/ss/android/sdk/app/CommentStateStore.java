/*
 * Stores and returns a UserActionState keyed by share entry.
 */
package com.ss.android.sdk.app;

import com.ss.android.sdk.ShareEntry;

public interface CommentStateStore
{

    public abstract UserActionState getUserState(ShareEntry shareentry);

    public abstract void putUserState(ShareEntry shareentry, UserActionState useractionstate);
}
