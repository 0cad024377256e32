/*
 * Close button for the login tip banner: it hides the banner and logs a close event, without
 * opening any screen.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginTipCloseListener implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    LoginTipCloseListener(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.hideLoginTip();
        activity.onEvent("login_tip_banner_close");
    }
}
