/*
 * Adds nothing to LargeImageLoader; it gives the favourites and image essay screens their own type
 * for ShareDialog.setLoader and forwards all arguments to the parent.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.ImageFetcher;

/**
 * The large image loader as the favourites and image essay screens name it for their image popup.
 */
public class ShareDialogLoader extends LargeImageLoader {

    public ShareDialogLoader(Context context, ImageCache taskQueue, ImageFetcher fetcher, Dialog owner,
            LoadListener listener) {
        super(context, taskQueue, fetcher, owner, listener);
    }
}
