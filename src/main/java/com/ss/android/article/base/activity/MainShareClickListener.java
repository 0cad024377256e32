/*
 * Shows the main activity's secondary menu on click; the clicked view is not used.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MainShareClickListener implements View.OnClickListener {
    final MainActivity host;
    MainShareClickListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onClick(View v) {
        host.showSecondaryMenu();
    }
}
