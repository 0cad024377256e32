/*
 * Forwards the switch's new checked state to the settings activity's setDiggShareEnabled on every
 * change, whether the user toggled it or code called setChecked.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

/**
 * Passes the share-on-digg switch's new checked state to setDiggShareEnabled.
 */
class SettingAccess2800CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity activity;

    SettingAccess2800CheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setDiggShareEnabled(isChecked);
    }
}
