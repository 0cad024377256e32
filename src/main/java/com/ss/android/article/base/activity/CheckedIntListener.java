/*
 * Turns a toggle into the integer list mode used by the settings activity: checked passes 1 and
 * unchecked passes 0 to setListMode, with no other values possible.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class CheckedIntListener implements CompoundButton.OnCheckedChangeListener
{
    
    final BaseSettingActivity settingActivity;
    
    CheckedIntListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i;
        if (isChecked)
                 i = 1;
        else
                 i = 0;
             settingActivity.setListMode(i);
        
    }

}
