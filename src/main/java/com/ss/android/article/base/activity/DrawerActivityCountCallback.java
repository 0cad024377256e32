/*
 * State callback that ties the activity counter to the drawer: any change recounts, and the state
 * value itself is ignored.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Redraws the drawer's app activity count whenever the activity counter changes.
 */
class DrawerActivityCountCallback implements PageStateCallback {
    final LeftDrawerFragment owner;

    DrawerActivityCountCallback(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        owner.updateAppActivityCount();
    }

    /**
     * Mirrors whether the drawer fragment is active.
     */
    @Override
    public boolean isActive() {
        return owner.isActive();
    }
}
