/*
 * Click handler for the drawer's account area: a logged-in user goes to SocialMyProfileActivity
 * and anyone else to LoginActivity, each with its own logged event.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.sdk.activity.LoginActivity;

class ProfileClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    ProfileClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = owner.getActivity();
        // A detached fragment has no activity, so the click is ignored.
        if (context != null)
            if (owner.sessionManager.isLogin()) {
                owner.trackEvent("enter_mine");
                context.startActivity(new Intent(context,
                        SocialMyProfileActivity.class));
            } else {
                owner.trackEvent("enter_mine_not_login");
                context.startActivity(new Intent(context, LoginActivity.class));
            }
    }
}
