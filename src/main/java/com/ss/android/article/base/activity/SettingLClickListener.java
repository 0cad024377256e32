/*
 * Click handler that only opens the settings activity's refresh-list choice dialog through
 * showRefreshListDialog.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingLClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;
    
    SettingLClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showRefreshListDialog();
    }

}
