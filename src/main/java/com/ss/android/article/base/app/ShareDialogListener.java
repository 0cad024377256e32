/*
 * Forwards the tapped item index of the Weixin share dialog to shareToWeixin as its scene, so item
 * 0 sends scene 0 and item 1 sends scene 1.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final ShareHelper helper;

    ShareDialogListener(ShareHelper shareHelper) {
        this.helper = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.helper.shareToWeixin(which);
    }
}
