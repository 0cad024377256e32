/*
 * Shows small square images in image views on top of ListImageLoader. The public constructor fixes
 * a cache count of 32, a queue of 16 and 2 threads, uses the one size as both width and height,
 * and then keeps the fade, corner and circle settings. Every display method is an alias: the url
 * forms end in displayImage with a null third argument, and the ImageInfo form passes false.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.widget.ImageView;

import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.app.ListImageLoader;
import com.ss.android.newmedia.data.ImageInfo;

/**
 * A list image loader for small square images (avatars, icons): scaled to the given size, shown
 * with rounded corners or as a circle, with the default image until they arrive.
 */
public class AvatarImageLoader extends ListImageLoader {

    /**
     * A plain avatar has no fade, no corner radius and no circle.
     */
    public AvatarImageLoader(int defaultRes, ImageCache taskQueue, ImageFetcher fetcher, int size) {
        this(defaultRes, taskQueue, fetcher, size, false, 0, false);
    }

    /** fadeIn animates an image that arrives; circle crops it round, else cornerRadius rounds it. */
    public AvatarImageLoader(int defaultRes, ImageCache taskQueue, ImageFetcher fetcher, int size,
            boolean fadeIn, int cornerRadius, boolean circle) {
        // No context is given here, and width and height are both size, so a size of 48 passes 48
        // as both the maximum width and the maximum height.
        super(null, taskQueue, 32, 16, 2, fetcher, size, size, defaultRes);
        this.fadeIn = fadeIn;
        this.cornerRadius = cornerRadius;
        this.circle = circle;
    }

    /**
     * The subclasses choose the cache, queue, threads and bounds through this form, which leaves
     * fadeIn, cornerRadius and circle unset.
     */
    protected AvatarImageLoader(Context context, ImageCache taskQueue, int cacheCount, int maxPending,
            int threadCount, ImageFetcher fetcher, int maxWidth, int maxHeight, int placeholderRes) {
        super(context, taskQueue, cacheCount, maxPending, threadCount, fetcher, maxWidth, maxHeight, placeholderRes);
    }

    public void displayImage(ImageView view, String url) {
        displayImage(view, url, null);
    }

    public void bindAvatar(ImageView view, String url) {
        displayImage(view, url, null);
    }

    public void displayAvatar(ImageView view, String url) {
        displayImage(view, url, null);
    }

    public void bindImage(ImageView view, String url) {
        displayImage(view, url, null);
    }

    public void loadImage(ImageView view, ImageInfo info) {
        displayImage(view, info, false);
    }
}
