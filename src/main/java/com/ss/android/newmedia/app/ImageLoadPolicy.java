/*
 * ListImageLoader.isNetworkAllowed maps these values; WIFI_ONLY checks NetworkUtils.isWifi on
 * every call.
 */
package com.ss.android.newmedia.app;

/**
 * When an image loader may download: always, only over Wi-Fi, or never (cached images only).
 */
public enum ImageLoadPolicy {
    ALWAYS,
    WIFI_ONLY,
    NEVER
}
