/*
 * Opens the main activity's menu on click; the clicked view is not used.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MainLocateClickListener implements View.OnClickListener {
    final MainActivity host;
    MainLocateClickListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onClick(View v) {
        host.openMenu();
    }
}
