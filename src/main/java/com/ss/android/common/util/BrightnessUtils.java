/*
 * Reads and sets brightness through the window's own attributes, falling back to the system
 * setting, which is kept on a 0 to 255 scale.
 */
package com.ss.android.common.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The brightness of a screen's window, between 0 and 1.
 */
public class BrightnessUtils {

    /** The window's own brightness, or the system's while the window has none set. */
    public static float getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window leaves brightness to the system; a missing setting
        // reads as 255, full brightness.
        if (brightness < 0) {
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        return brightness;
    }

    /** Sets the window's brightness from a level between 0 and 255. */
    public static void setBrightness(Activity activity, int level) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamped, then scaled: 128 gives about 0.5, and 300 gives 1.0.
        params.screenBrightness = Math.max(0, Math.min(255, level)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
