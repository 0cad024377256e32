/*
 * Handles the offline switch. Turning it on writes true at once through
 * articleSettings.updateSetting. Turning it off writes nothing here and opens the activity's
 * interactive dialog instead.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class SettingOfflineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity activity;
    
    SettingOfflineCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.articleSettings.updateSetting(activity.context, true);
        } else {
            activity.showInteractiveDialog();
        }
    }

}
