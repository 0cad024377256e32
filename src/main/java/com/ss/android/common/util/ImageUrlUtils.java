/*
 * Checks for a missing info or an empty URL before turning the URL into its file key.
 */
package com.ss.android.common.util;

import com.ss.android.newmedia.data.ImageInfo;

/**
 * The file key of an image described by an ImageInfo (see {@link UrlKeyUtils}), or null when it
 * has no URL.
 */
public class ImageUrlUtils {

    public static String getImageUrl(ImageInfo info) {
        if (info == null || StringUtils.isEmpty(info.url)) {
            return null;
        }
        return UrlKeyUtils.getKey(info.url);
    }
}
