/*
 * Page-state callback that refreshes the main activity's secondary left badge on any action,
 * whatever the type. It reports itself active only while the host is active.
 */
package com.ss.android.article.base.activity;

class LeftBadgeSecondaryCallback implements com.ss.android.sdk.app.PageStateCallback {
    final MainActivity host;
    LeftBadgeSecondaryCallback(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onAction(int type)
    {
        host.refreshLeftBadgeSecondary();
    }

    @Override
    public boolean isActive()
    {
        return host.isActive();
    }
}
