/*
 * The ImageFetcher cache under the comment list's class name; it only passes the context through.
 */
package com.ss.android.newmedia;

import android.content.Context;

/**
 * The image cache under the name the comment list gives it.
 */
public class MediaCache extends ImageFetcher {

    public MediaCache(Context context) {
        super(context);
    }
}
