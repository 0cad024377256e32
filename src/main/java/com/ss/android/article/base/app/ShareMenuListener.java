/*
 * Maps action-menu ids to ShareHelper calls: 1 clears and dispatches the pending item, 2 opens the
 * Weixin dialog, 3 the system chooser and 4 the clipboard; other ids do nothing.
 */
package com.ss.android.article.base.app;

class ShareMenuListener implements com.ss.android.common.menu.ActionMenuListener {
    final ShareHelper helper;

    ShareMenuListener(ShareHelper shareHelper) {
        this.helper = shareHelper;
    }

    @Override
    public void onMenuSelect(com.ss.android.common.menu.ActionMenu actionMenu, int position, int actionId) {
        if (actionId == 1) {
            this.helper.clearContent();
        } else if (actionId == 2) {
            this.helper.showShareDialog();
        } else if (actionId == 3) {
            this.helper.shareBySystem();
        } else if (actionId == 4) {
            this.helper.copyToClipboard();
        }
    }
}
