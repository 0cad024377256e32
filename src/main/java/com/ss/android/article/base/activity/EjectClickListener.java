/*
 * On click, logs "eject_on" through host.logNewTab and then launches SubscribeActivity from the
 * main activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class EjectClickListener implements View.OnClickListener {
    final MainActivity host;
    EjectClickListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onClick(View v)
    {
        host.logNewTab("eject_on");
        SubscribeActivity.launch(host);
    }
}
