/*
 * Drawer button handler that starts the fragment's sign-in flow, passing its platform key to
 * startAuthorize.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Drawer Qzone button: starts sign-in through that platform.
 */
class QzoneClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    QzoneClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.startAuthorize("qzone_sns");
    }
}
