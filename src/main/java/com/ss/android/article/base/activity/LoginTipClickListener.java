/*
 * Handles a tap on the login tip banner of SocialOtherProfileActivity: it hides the banner, logs
 * the click, then opens LoginActivity for a result with request code 1001 and with the swipe and
 * animation extras set.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;

class LoginTipClickListener implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    LoginTipClickListener(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.hideLoginTip();
        activity.onEvent("login_tip_banner_click");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        activity.startActivityForResult(intent, 1001);
        // Must come right after the start call so that it applies to that transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
