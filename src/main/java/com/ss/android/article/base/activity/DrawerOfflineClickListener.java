/*
 * Click handler for the drawer's offline row; the event is logged before the download check, so it
 * is recorded on both branches.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.OfflineManager;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

/**
 * Drawer offline row: opens the offline download screen, or only shows a toast while a download
 * is running.
 */
class DrawerOfflineClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerOfflineClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("offline");
            // While a download runs, the download screen is not opened again; only a toast is
            // shown.
            if (OfflineManager.isDownloading()) {
                ViewUtils.showToast(context, R.string.toast_downloading);
            } else {
                context.startActivity(new Intent(context, DownloadActivity.class));
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
