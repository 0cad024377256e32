/*
 * Click handler that only opens the settings activity's load-image choice dialog through
 * showLoadImageDialog.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingKClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;
    
    SettingKClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showLoadImageDialog();
    }

}
