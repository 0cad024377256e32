package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Passes the clicked view to handleClickDiggSettings.
 */
class SettingAccess2300ClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingAccess2300ClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.handleClickDiggSettings(v);
    }
}
