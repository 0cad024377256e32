/*
 * Adds nothing to LargeImageLoader; it gives the main screen's prompt its own loader type and
 * passes every argument straight to the parent constructor.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.ImageFetcher;

/**
 * The large image loader as the main screen names it for its image popup.
 */
public class PopupDialogController extends LargeImageLoader {

    public PopupDialogController(Context context, ImageCache taskQueue, ImageFetcher fetcher, Dialog owner,
            LoadListener listener) {
        super(context, taskQueue, fetcher, owner, listener);
    }
}
