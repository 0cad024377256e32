/*
 * Login banner handler that hides the banner, logs the click and opens LoginActivity with
 * animation and swipe extras and a slide-in transition.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;

class LoginBannerOpenListener implements View.OnClickListener {
    final FavoriteActivity owner;

    LoginBannerOpenListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.hideLoginBanner();
        owner.logEvent("login_tip_banner_click");

        Intent intent = new Intent(owner, LoginActivity.class);
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        // Request code 1001 lets the activity recognise the login result when it comes back.
        owner.startActivityForResult(intent, 1001);
        // Must follow the start call, since it sets the transition for the activity just started.
        owner.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
