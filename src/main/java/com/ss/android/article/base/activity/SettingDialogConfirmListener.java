/*
 * Confirm button handler that dismisses the dialog, then checks interactiveBox; if that changes
 * its state, the box's change listener runs as for a user tap.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogConfirmListener implements DialogInterface.OnClickListener
{
    
    final BaseSettingActivity settingActivity;
    
    SettingDialogConfirmListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settingActivity.interactiveBox.setChecked(true);
        
    }

}
