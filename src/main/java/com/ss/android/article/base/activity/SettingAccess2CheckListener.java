/*
 * Forwards the switch's new checked state to the settings activity's setFavShareEnabled on every
 * change, whether the user toggled it or code called setChecked.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

/**
 * Passes the share-on-favourite switch's new checked state to setFavShareEnabled.
 */
class SettingAccess2CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity activity;

    SettingAccess2CheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setFavShareEnabled(isChecked);
    }
}
