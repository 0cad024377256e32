/*
 * Click handler on the friend-invite screen that sends the activity's inviteContent text by SMS
 * through AppRouter, then logs an "invite_sms" event.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.newmedia.AppRouter;

class InviteSmsClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        AppRouter.sendSms(activity, activity.inviteContent);
        activity.logEvent("invite_sms");
    }

    final ProfileFriendInviteActivity activity;

    InviteSmsClickListener(ProfileFriendInviteActivity profilefriendinviteactivity)
    {
        super();
        activity = profilefriendinviteactivity;
    }
}
