/*
 * Handles the positive button of a confirmation dialog: it closes the dialog, stores true under
 * the owner's setting key, then lets the owner continue.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final CommentDialog owner;

    ConfirmDialogClickListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.config.setValue(
                owner.settingKey, Boolean.valueOf(true));
        owner.proceed();
    }
}
