/*
 * Its one callback always arrives on the main thread, posted by ImageProvider.openFile.
 */
package com.ss.android.article.base;

/**
 * Told by ImageProvider when an image that a detail page asked for is served or found missing.
 */
public interface ImageLoadListener {
    public void onRemoteImageLoaded(long groupId, int index, boolean success, boolean isOrigin);
}
