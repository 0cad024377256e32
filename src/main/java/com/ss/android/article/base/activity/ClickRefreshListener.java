/*
 * On click, asks the settings activity it holds to show its list comment dialog; the clicked view
 * does not matter.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClickRefreshListener implements View.OnClickListener
{
    
    
    final BaseSettingActivity settingActivity;
    ClickRefreshListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.showListCommentDialog();
        
    }

}
