/*
 * Wraps LargeImageDialog for one image: setLoader supplies the loader, setContent the single
 * image, and onShown starts loading, so the calls are expected in that order.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.data.ImageInfo;

import java.util.Collections;

/**
 * The large image dialog as the favourites and image essay screens name it: it shows one image,
 * given by its url and the json list of its other addresses.
 */
public class ShareDialog extends LargeImageDialog {

    public ShareDialog(Context context, ImageFetcher fetcher) {
        super(context, fetcher, false);
    }

    public void setLoader(ShareDialogLoader loader) {
        setImageLoader(loader);
    }

    public void setContent(String url, String urlList) {
        // The list always holds one element, so the shown index is 0.
        setImages(Collections.singletonList(new ImageInfo(url, urlList)), 0);
    }

    public void onShown() {
        startLoading();
    }
}
