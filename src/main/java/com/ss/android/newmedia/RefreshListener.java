/*
 * A single-method callback interface; onRefresh takes no arguments and returns nothing.
 */
package com.ss.android.newmedia;

/**
 * Told when the app data asks its lists to refresh (forced refresh, refresh flag, app back in the
 * foreground).
 */
public interface RefreshListener {

    void onRefresh();
}
