/*
 * Gives the detail page and the image lists their image loader under its own name; every
 * constructor hands its arguments straight to AvatarImageLoader, so all loading and display come
 * from there.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.ss.android.common.util.ImageCache;

/**
 * The image loader as the detail page (its ad banner, like an avatar) and the image essay lists
 * (like a list image loader) create it.
 */
public class AsyncImageLoader extends AvatarImageLoader {

    /**
     * The square form takes one size plus the fade-in, corner radius and circle settings that
     * AvatarImageLoader keeps.
     */
    public AsyncImageLoader(int defaultRes, ImageCache taskQueue, ImageFetcher fetcher, int size,
            boolean fadeIn, int cornerRadius, boolean circle) {
        super(defaultRes, taskQueue, fetcher, size, fadeIn, cornerRadius, circle);
    }

    /**
     * Without a placeholder argument, this passes 0 up as the placeholder resource.
     */
    public AsyncImageLoader(Context context, ImageCache taskQueue, int cacheCount, int maxPending,
            int threadCount, ImageFetcher fetcher, int maxWidth, int maxHeight) {
        super(context, taskQueue, cacheCount, maxPending, threadCount, fetcher, maxWidth, maxHeight, 0);
    }

    public AsyncImageLoader(Context context, ImageCache taskQueue, int cacheCount, int maxPending,
            int threadCount, ImageFetcher fetcher, int maxWidth, int maxHeight, int placeholderRes) {
        super(context, taskQueue, cacheCount, maxPending, threadCount, fetcher, maxWidth, maxHeight, placeholderRes);
    }
}
