/*
 * Runs the shared bundle screen in recommend mode: init turns on the recommend flag after the
 * parent's setup, the page reports itself as a recommend page, and banners get a
 * RecommendBannerListener.
 */
package com.ss.android.article.base.activity;

import com.ss.android.newmedia.activity.AppBundleHelper;

public class RecommendActivity extends AppBundleHelper {
    @Override
    protected void init() {
        super.init();
        this.recommendMode = true;

    }

    @Override
    protected boolean isRecommendPage() {
        return true;
    }

    @Override
    protected com.ss.android.newmedia.activity.BannerListener createBannerListener() {
        return new RecommendBannerListener();
    }
}
