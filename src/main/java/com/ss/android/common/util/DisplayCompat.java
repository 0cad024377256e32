/*
 * Maps a text size level to a WebView text zoom, and passes window flag changes to the window.
 */
package com.ss.android.common.util;

import android.view.Window;
import android.webkit.WebView;

/**
 * Text zoom levels of a WebView and window flags.
 */
public class DisplayCompat {

    /** Text zoom in percent for the levels 0 (smallest) to 4 (largest); 2 is normal. */
    private static final int[] TEXT_ZOOM = {50, 75, 100, 150, 200};

    public static void setTextZoomLevel(WebView webView, int level) {
        if (webView != null) {
            // Out-of-range levels clamp to the ends: 7 gives 200, and -1 gives 50.
            webView.getSettings().setTextZoom(TEXT_ZOOM[Math.max(0, Math.min(TEXT_ZOOM.length - 1, level))]);
        }
    }

    /** Sets the window flags under the mask. */
    public static void setWindowFlags(Window window, int flags, int mask) {
        // Bits outside mask keep their current value.
        window.setFlags(flags, mask);
    }
}
