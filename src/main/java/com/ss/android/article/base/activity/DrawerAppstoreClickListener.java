/*
 * Click handler for the drawer's app recommendation button; it reads the ad item to open from the
 * view's tag.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.newmedia.ad.AdItem;

/**
 * Drawer app recommendation row: opens the ad item that bindAdItem stored on the button.
 */
class DrawerAppstoreClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerAppstoreClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        // The tag is keyed by the button's id. A missing or non-AdItem tag, or a detached
        // fragment, means no event is logged and nothing opens.
        Object tag = v.getTag(R.id.appstore_btn);
        if (context != null && tag instanceof AdItem) {
            owner.trackEvent("app_recommend");
            ArticleAppData.openAdItem(context, (AdItem) tag);
        }
    }
}
