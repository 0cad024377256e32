/*
 * Holds no state; equal URLs always give equal keys, so each URL names one stored file.
 */
package com.ss.android.common.util;

/**
 * The key an image file is stored under: the MD5 of its URL (null for a null URL).
 */
public class UrlKeyUtils {

    public static String getKey(String url) {
        return DigestUtils.md5Hex(url);
    }
}
