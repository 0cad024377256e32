/*
 * Handles the night mode toggle: logs click_to_night or click_to_day, stores the new state, and
 * sets nightModeChanged before calling onNightModeToggled, so the flag is already true while the
 * activity reacts.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class NightModeCheckedListener implements CompoundButton.OnCheckedChangeListener
{
   
   final BaseSettingActivity settingActivity;
   
   NightModeCheckedListener(BaseSettingActivity paramBaseSettingActivity)
   {
       settingActivity = paramBaseSettingActivity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       if (isChecked) {
           settingActivity.logEvent("click_to_night");
       } else {
           settingActivity.logEvent("click_to_day");
       }
       settingActivity.articleSettings.setNightMode(isChecked);
       settingActivity.nightModeChanged = true;
       settingActivity.onNightModeToggled();
       
   }

}
