/*
 * Forwards the sliding-menu callback a() to host.onMenuOpened().
 */
package com.ss.android.article.base.activity;

class MainMenuOpenListener implements com.slidingmenu.lib.n {
    final MainActivity host;
    MainMenuOpenListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void a() {
        host.onMenuOpened();
    }
}
