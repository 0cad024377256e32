package com.ss.android.sdk.app;

/**
 * Asked by a comment list's section footer for the next page of that section; friendSection is true
 * for the friends' section.
 */
public interface OnToggleListener
{

    public abstract void onLoadMore(boolean friendSection);
}
