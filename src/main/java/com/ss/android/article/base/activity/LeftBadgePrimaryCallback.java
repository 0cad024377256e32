/*
 * Page-state callback that refreshes the main activity's primary left badge on any action,
 * whatever the type. It reports itself active only while the host is active.
 */
package com.ss.android.article.base.activity;

class LeftBadgePrimaryCallback implements com.ss.android.sdk.app.PageStateCallback {
    final MainActivity host;
    LeftBadgePrimaryCallback(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onAction(int type)
    {
        host.refreshLeftBadgePrimary();
    }

    @Override
    public boolean isActive()
    {
        return host.isActive();
    }
}
