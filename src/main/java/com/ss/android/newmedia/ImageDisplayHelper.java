/*
 * The ImageFetcher cache under the detail page's class name; it only passes the context through.
 */
package com.ss.android.newmedia;

import android.content.Context;

/**
 * The image cache under the name the detail page gives it.
 */
public class ImageDisplayHelper extends ImageFetcher {

    public ImageDisplayHelper(Context context) {
        super(context);
    }
}
