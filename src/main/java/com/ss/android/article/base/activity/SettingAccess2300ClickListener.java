/*
 * Hands the clicked view unchanged to the settings activity's onRecommendClick, keeping all
 * handling for that row in the activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Passes the clicked recommendation row to onRecommendClick.
 */
class SettingAccess2300ClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingAccess2300ClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onRecommendClick(v);
    }
}
