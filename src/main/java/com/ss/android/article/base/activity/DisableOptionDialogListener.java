/*
 * Dialog button handler that closes the dialog, then turns the interactive setting off through
 * articleSettings using the activity's stored context; the button index is not checked.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DisableOptionDialogListener implements DialogInterface.OnClickListener
{
    
    final BaseSettingActivity settingActivity;
    
    DisableOptionDialogListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settingActivity.articleSettings.setInteractiveEnabled(settingActivity.context, Boolean.valueOf(false));
        
    }

}
