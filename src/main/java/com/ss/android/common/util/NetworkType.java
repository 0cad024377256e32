/*
 * NetworkUtils.getNetworkType picks a value from the active connection's type and subtype.
 */
package com.ss.android.common.util;

/**
 * The kind of connection the device has: none, slow mobile, fast mobile (3G and faster) or wifi.
 */
public enum NetworkType {
    NONE,
    MOBILE,
    MOBILE_3G,
    WIFI
}
