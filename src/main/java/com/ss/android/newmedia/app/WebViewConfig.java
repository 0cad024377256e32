/*
 * Holds server-set flags and applies them when a detail page pauses: the web view is always
 * paused, its timers are paused when any flag or the WebViewTweaks bug value asks, and its device
 * motion handler is cleared when that tweak is above 0.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * What the detail page's web views do when the screen pauses: the page is paused, and the web
 * views' timers too where the server asks for that work-around (on all devices, on ZTE devices,
 * or as a web view bug tweak), as do the device motion tweak (WebViewTweaks).
 */
public class WebViewConfig {
    static boolean hackHandler;
    static boolean hackHandlerZte;
    static boolean hackHandlerAll;

    /**
     * Must run before onPause for the flags to count; until then all three are false.
     */
    public static void init(boolean hack, boolean hackZte, boolean hackAll) {
        hackHandler = hack;
        hackHandlerZte = hackZte;
        hackHandlerAll = hackAll;
    }

    public static void onPause(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.onPause();
        boolean zte = "zte".equalsIgnoreCase(Build.MANUFACTURER);
        // pauseTimers acts on every web view of the process, not only this one.
        if (hackHandlerAll || hackHandler || (hackHandlerZte && zte) || WebViewTweaks.bugTweak > 0) {
            webView.pauseTimers();
        }
        if (WebViewTweaks.deviceMotionTweak > 0) {
            webView.loadUrl("javascript:window.ondevicemotion=null;");
        }
    }
}
