/*
 * Dialog button handler that closes the dialog first and then asks the settings activity to clear
 * its cache, whatever button index it receives.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;
    
    SettingConfirmClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearCache();
    }
}
