/*
 * Sign-in dialog button handler: logs "auth_sina_weibo", passes platform key "sina_weibo" to the
 * activity, then dismisses the dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class SinaClickListener implements View.OnClickListener {
    final AuthIntroDialog dialog;
    SinaClickListener(AuthIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("auth_sina_weibo");
        dialog.notifyPlatform("sina_weibo");
        dialog.dismiss();
    }
}
