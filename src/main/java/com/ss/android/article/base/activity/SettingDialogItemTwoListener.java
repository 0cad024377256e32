/*
 * Choice handler for a settings dialog that dismisses it and passes the chosen item index straight
 * to setListComment, so the item order must match that method's options.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogItemTwoListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;
    
    SettingDialogItemTwoListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setListComment(which);
    }
}
