package com.ss.android.sdk.app;

/**
 * Told by UpdateManager when a version check has finished, so the screen can redraw its update
 * row.
 */
public interface ActivityEventListener
{

    public abstract void onUpdateStateChanged();
}
