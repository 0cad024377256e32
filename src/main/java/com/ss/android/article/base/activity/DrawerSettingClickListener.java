/*
 * Click handler for the drawer's settings row.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;

/**
 * Drawer settings row: logs the click and opens the settings screen.
 */
class DrawerSettingClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerSettingClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("setting");
            // The screen is opened through BaseSettingActivity.open with a null second argument,
            // and the transition is then applied to the same activity.
            BaseSettingActivity.open(context, null);
            context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
