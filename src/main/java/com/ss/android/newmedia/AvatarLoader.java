/*
 * Gives the comment list its avatar loader: a plain AvatarImageLoader under another name, with the
 * square constructor passed straight through.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.ImageCache;

/**
 * The avatar loader as the comment list creates it.
 */
public class AvatarLoader extends AvatarImageLoader {

    public AvatarLoader(int defaultRes, ImageCache taskQueue, ImageFetcher fetcher, int size,
            boolean fadeIn, int cornerRadius, boolean circle) {
        super(defaultRes, taskQueue, fetcher, size, fadeIn, cornerRadius, circle);
    }
}
