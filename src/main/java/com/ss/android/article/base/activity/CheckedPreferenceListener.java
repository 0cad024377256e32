/*
 * Writes a toggle's checked state straight into the settings activity's articleSettings on each
 * change, with no logging or confirmation step in between.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class CheckedPreferenceListener implements CompoundButton.OnCheckedChangeListener
{
    
    final BaseSettingActivity settingActivity;
    
    CheckedPreferenceListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.articleSettings.setPreferenceChecked(isChecked);
       
        
    }

}
