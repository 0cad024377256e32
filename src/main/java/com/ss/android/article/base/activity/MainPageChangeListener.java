/*
 * Forwards only page-selected events to the main activity; other page-change callbacks keep the
 * base class behaviour.
 */
package com.ss.android.article.base.activity;

class MainPageChangeListener extends com.ss.android.newmedia.app.PageChangeListenerAdapter {
    final MainActivity host;
    MainPageChangeListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onPageSelected(int position)
    {
        host.onPageSelected(position);
    }
}
