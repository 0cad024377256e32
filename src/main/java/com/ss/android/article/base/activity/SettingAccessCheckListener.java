/*
 * Forwards the switch's new checked state to the settings activity's setNotifyEnabled on every
 * change, whether the user toggled it or code called setChecked.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

/**
 * Passes the notification switch's new checked state to setNotifyEnabled.
 */
class SettingAccessCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity activity;

    SettingAccessCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setNotifyEnabled(isChecked);
    }
}
