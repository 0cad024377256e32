/*
 * Click handler that only opens the settings activity's clear-cache dialog through
 * showClearCacheDialog.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingVClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;
    
    SettingVClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showClearCacheDialog();
    }

}
