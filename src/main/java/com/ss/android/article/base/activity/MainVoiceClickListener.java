/*
 * Refreshes the main activity's current tab on click; the clicked view is not used.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MainVoiceClickListener implements View.OnClickListener {
    final MainActivity host;
    MainVoiceClickListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onClick(View v) {
        host.refreshCurrentTab();
    }
}
