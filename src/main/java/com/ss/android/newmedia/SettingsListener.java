/*
 * A single-method callback; onConfigChanged carries no arguments, so a listener learns nothing of
 * what changed.
 */
package com.ss.android.newmedia;

/**
 * Told when the app's settings have changed, so a settings screen can show them again.
 */
public interface SettingsListener {

    void onConfigChanged();
}
