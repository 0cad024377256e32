/*
 * Click handler that starts authorization in the drawer with the sina_weibo platform key, which
 * also logs the attempt.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SinaWeiboClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    SinaWeiboClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.startAuthorize("sina_weibo");
    }
}
