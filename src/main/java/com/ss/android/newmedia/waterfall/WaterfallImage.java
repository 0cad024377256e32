/*
 * Supplies what a grid cell needs to load and size an item's image: the urls and pixel sizes of
 * the middle and large versions.
 */
package com.ss.android.newmedia.waterfall;

/**
 * An item of a waterfall (image grid) list: the urls and sizes of its middle and large images.
 */
public interface WaterfallImage {

    String getMiddleUrl();

    String getMiddleUrlList();

    String getLargeUrl();

    int getLargeWidth();

    int getLargeHeight();

    int getMiddleWidth();

    int getMiddleHeight();

    boolean isEssayMode();
}
