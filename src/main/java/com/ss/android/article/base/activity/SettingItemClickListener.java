/*
 * On click, starts the settings activity's version check; the clicked view is not used.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener
{
    
    final BaseSettingActivity settingActivity;
    
    SettingItemClickListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.checkVersion();
    }

}
