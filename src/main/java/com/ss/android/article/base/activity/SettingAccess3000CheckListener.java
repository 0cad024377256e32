/*
 * Forwards the switch's new checked state to the settings activity's setShakeHandEnabled on every
 * change, whether the user toggled it or code called setChecked.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

/**
 * Passes the domain switch switch's new checked state to setShakeHandEnabled.
 */
class SettingAccess3000CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity activity;

    SettingAccess3000CheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setShakeHandEnabled(isChecked);
    }
}
