/*
 * Sign-in dialog button handler: logs "auth_renren_sns", passes platform key "renren_sns" to the
 * activity, then dismisses the dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class RenrenClickListener implements View.OnClickListener {
    final AuthIntroDialog dialog;
    RenrenClickListener(AuthIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("auth_renren_sns");
        dialog.notifyPlatform("renren_sns");
        dialog.dismiss();
    }
}
