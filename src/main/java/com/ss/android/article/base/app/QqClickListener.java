/*
 * Sign-in dialog button handler: logs "auth_qq_weibo", passes platform key "qq_weibo" to the
 * activity, then dismisses the dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class QqClickListener implements View.OnClickListener {
    final AuthIntroDialog dialog;
    QqClickListener(AuthIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("auth_qq_weibo");
        dialog.notifyPlatform("qq_weibo");
        dialog.dismiss();
    }
}
