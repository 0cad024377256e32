/*
 * Click handler on the settings screen that logs a "feedback" event first and then opens the
 * activity's update manager.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    FeedbackClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.logEvent("feedback");
        activity.updateManager.open();
    }
}
