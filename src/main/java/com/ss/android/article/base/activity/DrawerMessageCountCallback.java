/*
 * State callback that recounts the drawer's messages on every change of the message counter; the
 * state argument is unused, and activeness follows the drawer fragment.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Redraws the drawer's message count whenever the message counter changes.
 */
class DrawerMessageCountCallback implements PageStateCallback {
    final LeftDrawerFragment owner;

    DrawerMessageCountCallback(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        owner.updateMessageCount();
    }

    @Override
    public boolean isActive() {
        return owner.isActive();
    }
}
