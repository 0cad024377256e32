/*
 * Banner fragment for the recommend screen that logs each banner click and opens link banners.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.app.BannerFragment;
import com.ss.android.newmedia.data.Banner;

import java.util.List;

public class RecommendBannerListener extends BannerFragment {

    @Override
    public void onBannerListLoaded(List banners) {
    }

    @Override
    public void onBannerClick(Banner item) {
        EventLogger.onEvent(getActivity(), "recommend", item.label);
        // Only link-type banners, with the type compared case-insensitively, that have at least
        // one URL open a page, and only the first URL is used; the event is logged either way.
        if (item.urls != null && item.urls.length != 0
                && item.type.equalsIgnoreCase(Banner.TYPE_LINK)) {
            String url = item.urls[0];
            IntentUtils.openUrl(getActivity(), item.schema, url);
        }
    }
}
