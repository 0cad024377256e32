/*
 * Thin wrappers over dialog context, WebSettings zoom and WebView pause and resume calls.
 */
package com.ss.android.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Dialog and WebView calls used by the detail screen.
 */
public class CompatUtils {

    /** The context carrying the dialog's theme, to inflate the dialog's content with. */
    public static Context getThemedContext(Activity activity, AlertDialog.Builder builder) {
        // Without a builder, the activity's own theme applies.
        return builder != null ? builder.getContext() : activity;
    }

    public static void setDisplayZoomControls(WebSettings settings, boolean show) {
        // Shows or hides the on-screen zoom buttons.
        settings.setDisplayZoomControls(show);
    }

    public static void pauseWebView(WebView webView) {
        // A null WebView is ignored, so callers need not check whether the view exists.
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void resumeWebView(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }
}
