package com.ss.android.sdk.app;

/**
 * Callback for a toggle switching to a new on/off state.
 */
public interface OnToggleListener
{

    public abstract void onToggled(boolean flag);
}
