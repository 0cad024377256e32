/*
 * Click handler on the friend-invite screen that calls the activity's shareToWeixin, then logs an
 * "invite_weixin" event. The clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class InviteWeixinClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.shareToWeixin();
        activity.logEvent("invite_weixin");
    }

    final ProfileFriendInviteActivity activity;

    InviteWeixinClickListener(ProfileFriendInviteActivity profilefriendinviteactivity)
    {
        super();
        activity = profilefriendinviteactivity;
    }
}
