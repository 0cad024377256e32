/*
 * Forwards the sliding-menu callback a() to host.onMenuClosed().
 */
package com.ss.android.article.base.activity;

class MainMenuCloseListener implements com.slidingmenu.lib.l {
    final MainActivity host;
    MainMenuCloseListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void a() {
        host.onMenuClosed();
    }
}
