/*
 * Immutable holder of one image address, produced by ImageInfo.parseUrlList.
 */
package com.ss.android.newmedia.data;

/**
 * One of the addresses an image can be downloaded from.
 */
public class UrlItem {
    public final String url;

    public UrlItem(String url) {
        this.url = url;
    }
}
