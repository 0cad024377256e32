/*
 * Sign-in dialog button handler: logs "auth_qzone_sns", passes platform key "qzone_sns" to the
 * activity, then dismisses the dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class QzoneClickListener implements View.OnClickListener {
    final AuthIntroDialog dialog;
    QzoneClickListener(AuthIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("auth_qzone_sns");
        dialog.notifyPlatform("qzone_sns");
        dialog.dismiss();
    }
}
