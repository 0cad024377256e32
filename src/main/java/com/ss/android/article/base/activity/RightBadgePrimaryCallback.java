/*
 * Page-state callback that refreshes the main activity's primary right badge on any action,
 * whatever the type. It reports itself active only while the host is active.
 */
package com.ss.android.article.base.activity;

class RightBadgePrimaryCallback implements com.ss.android.sdk.app.PageStateCallback {
    final MainActivity host;
    RightBadgePrimaryCallback(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onAction(int type)
    {
        host.refreshRightBadgePrimary();
    }

    @Override
    public boolean isActive()
    {
        return host.isActive();
    }
}
