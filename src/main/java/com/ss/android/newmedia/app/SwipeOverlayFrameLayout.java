/*
 * Shows a single server image in LargeImageDialog and, on tap, closes itself and opens the stored
 * link with the "prompt" and "click" labels; setController, setData and startLoad prepare it in
 * that order.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.newmedia.data.ImageInfo;

import java.util.Collections;

/**
 * The main screen's prompt: the server's image shown like a large image, and a tap on it opens
 * the prompt's link.
 */
public class SwipeOverlayFrameLayout extends LargeImageDialog {
    String openUrl;

    public SwipeOverlayFrameLayout(Context context, ImageFetcher fetcher) {
        super(context, fetcher, false);
    }

    public void setController(PopupDialogController controller) {
        setImageLoader(controller);
    }

    public void setData(String imageUrl, String openUrl) {
        this.openUrl = openUrl;
        // No alternate address list is given, so the image is fetched from imageUrl alone.
        setImages(Collections.singletonList(new ImageInfo(imageUrl, null)), 0);
    }

    public void startLoad() {
        startLoading();
    }

    @Override
    protected void onImageClick() {
        // Dismissed before opening, so the dialog is gone whether or not a link follows; an empty
        // link only closes it.
        dismiss();
        if (!StringUtils.isEmpty(openUrl)) {
            AdItem.openAdWithLabels(getContext(), openUrl, null, 0L, false, false, "prompt", "click");
        }
    }
}
