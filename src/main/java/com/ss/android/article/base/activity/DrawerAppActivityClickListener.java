/*
 * Click handler for the drawer's app activity row; it needs an attached activity and does nothing
 * while detached.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.BrowserActivity;

/**
 * Drawer app activity row: marks the activities seen up to the latest cursor, so the counter is
 * fetched again from there, and opens the activity page in the in-app browser.
 */
class DrawerAppActivityClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerAppActivityClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("app_activity");
            // The counter's last time becomes the new cursor, so activities up to now count as
            // seen. Storing it in appData and passing it to the message manager both happen before
            // the page is opened.
            long latestCursor = owner.messageManager.getCountState().lastTime;
            owner.appData.setAppActivityCursor(latestCursor);
            owner.messageManager.onDataUpdated(Long.valueOf(latestCursor));
            Intent intent = new Intent(context, BrowserActivity.class);
            // The extras ask the browser for its animation and swipe handling, and the slide
            // transition below matches a forward move.
            intent.setData(Uri.parse("http://api.example/service/1/app_activity/page/"));
            intent.putExtra("use_anim", true);
            intent.putExtra("use_swipe", true);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
