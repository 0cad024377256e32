/*
 * Click handler on the friend-invite screen that calls the activity's shareByMail. Unlike the SMS
 * and Weixin handlers, it logs no event.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class InviteMoreClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.shareByMail();
    }

    final ProfileFriendInviteActivity activity;

    InviteMoreClickListener(ProfileFriendInviteActivity profilefriendinviteactivity)
    {
        super();
        activity = profilefriendinviteactivity;
    }
}
