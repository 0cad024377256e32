/*
 * Adds only a context constructor to ImageFetcher; callers here create a new instance for each use
 * rather than sharing one.
 */
package com.ss.android.article.base;

import android.content.Context;

import com.ss.android.newmedia.ImageFetcher;

/**
 * The article client's image file store: the ImageFetcher that the screens, image loaders and
 * share dialogs of this package create for a context and read cached image paths from.
 */
public class ShareAction extends ImageFetcher {
    public ShareAction(Context context) {
        super(context);
    }
}
