/*
 * Skip button handler for the sign-in dialog: logs "skip" and dismisses without reporting any
 * platform.
 */
package com.ss.android.article.base.app;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final AuthIntroDialog dialog;
    SkipClickListener(AuthIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("skip");
        dialog.dismiss();
    }
}
