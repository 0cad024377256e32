/*
 * On click, opens the font size dialog of the settings activity it was built with; the clicked
 * view is not used.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClickActionListener implements View.OnClickListener
{
    
    final BaseSettingActivity settingActivity;
    
    ClickActionListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.showFontSizeDialog();
        
    }

}
