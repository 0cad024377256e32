/*
 * Click handler for the drawer's messages row; it picks the screen to open from the login state at
 * the moment of the click.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendMessageActvity;
import com.ss.android.sdk.activity.LoginActivity;

/**
 * Drawer messages row: opens the message list when logged in, otherwise the login screen.
 */
class DrawerMessageClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerMessageClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("message");
            // Read on each click, so logging in or out between clicks changes the target; the
            // event is logged either way.
            Class target = owner.sessionManager.isLogin()
                    ? ProfileFriendMessageActvity.class : LoginActivity.class;
            context.startActivity(new Intent(context, target));
            context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
