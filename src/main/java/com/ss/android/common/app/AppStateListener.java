/*
 * A single callback with no arguments.
 */
package com.ss.android.common.app;

/**
 * Told when the app comes back to the foreground.
 */
public interface AppStateListener {

    void onAppForeground();
}
