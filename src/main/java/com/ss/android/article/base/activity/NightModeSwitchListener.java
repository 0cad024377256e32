/*
 * Switch listener for the drawer's night mode toggle.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Drawer night mode switch: stores the new mode and lets the main screen apply it.
 */
class NightModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LeftDrawerFragment owner;

    NightModeSwitchListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event names the mode switched to and is logged before the mode is stored.
        owner.trackEvent(isChecked ? "click_to_night" : "click_to_day");
        owner.appData.setNightModeToggled(isChecked);
        Activity activity = owner.getActivity();
        // Only MainActivity applies the mode at once; under any other activity it is only stored.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).checkNightMode();
        }
    }
}
