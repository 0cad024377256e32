/*
 * Two callbacks for the page's banners: the full list once it has loaded, then a single Banner for
 * each tap.
 */
package com.ss.android.newmedia.activity;

import com.ss.android.newmedia.data.Banner;

import java.util.List;

/**
 * Told of the banners of the app recommendation page: when they are loaded, and when one is
 * tapped.
 */
public interface BannerListener {

    void onBannerListLoaded(List banners);

    void onBannerClick(Banner banner);
}
