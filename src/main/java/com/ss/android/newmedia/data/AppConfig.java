/*
 * Delegates to UrlRouteActivity, so the scheme is whatever that class reports.
 */
package com.ss.android.newmedia.data;

/**
 * The app's own link scheme, as the detail page checks links against it.
 */
public class AppConfig {

    public static String getLocalScheme() {
        return UrlRouteActivity.getAppScheme();
    }
}
