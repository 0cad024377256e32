/*
 * Two static switches set from outside and read by WebViewConfig.onPause; each starts at -1, so
 * both stay off until a value above 0 is set.
 */
package com.ss.android.newmedia.app;

/**
 * Work-arounds for web view faults that the server turns on (a value above 0) or off; WebViewConfig
 * applies them when a page pauses.
 */
public class WebViewTweaks {
    static int bugTweak = -1;
    static int deviceMotionTweak = -1;

    /** Pauses the web views' timers with the page, which some builds keep running. */
    public static void setBugTweak(int value) {
        bugTweak = value;
    }

    /** Drops the paused page's device motion handler, which some builds keep calling. */
    public static void setDeviceMotionTweak(int value) {
        deviceMotionTweak = value;
    }
}
