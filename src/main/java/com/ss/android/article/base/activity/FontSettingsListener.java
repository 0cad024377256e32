/*
 * Applies font size, night mode and brightness choices from the detail page's settings to the
 * activity. Each change is applied first and then logged as an event naming it.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.DetailMoreCallback;
import com.ss.android.common.util.BrightnessUtils;

final class FontSettingsListener implements DetailMoreCallback {

    final DetailActivity activity;

    FontSettingsListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFontSizeChanged(int fontSizeLevel) {
        activity.setFontSize(fontSizeLevel);
        // Level 0 logs font_middle, and levels 1, 2 and 3 log font_small, font_big and
        // font_ultra_big. Any other level sets the size but logs nothing.
        if (fontSizeLevel == 0) {
            activity.onEvent("font_middle");
        }
        if (fontSizeLevel == 1) {
            activity.onEvent("font_small");
        } else if (fontSizeLevel == 2) {
            activity.onEvent("font_big");
        } else if (fontSizeLevel == 3) {
            activity.onEvent("font_ultra_big");
        }
    }

    @Override
    public void onNightModeChanged(boolean night) {
        activity.setNightMode(night);

        if (night) {
            activity.onEvent("click_to_night");
        } else {
            activity.onEvent("click_to_day");
        }
    }

    @Override
    public void onBrightnessChanged(int progress) {
        float oldBrightness = BrightnessUtils.getBrightness(activity);
        // progress is scaled by 1/255 to compare with the current brightness
        if (progress * 0.003921569F >= oldBrightness) {
            activity.onEvent("intensity_up");
        } else {
            activity.onEvent("intensity_down");
        }
        // The raw progress is passed on here, not the scaled value.
        BrightnessUtils.setBrightness(activity, progress);
    }

}
