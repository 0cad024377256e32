/*
 * Forwards the sliding-menu callback a() to host.markClosedByClick().
 */
package com.ss.android.article.base.activity;

class MainMenuStateListener implements com.slidingmenu.lib.j {
    final MainActivity host;
    MainMenuStateListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void a() {
        host.markClosedByClick();
    }
}
