/*
 * Click handler for the subscribe tab that calls showSubscribeTab. Unlike the follow and fan tab
 * handlers, it logs no navigation event.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class SubscribeTabClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.showSubscribeTab();
    }

    final ProfileFriendFragment fragment;

    SubscribeTabClickListener(ProfileFriendFragment profilefriendfragment)
    {
        super();
        fragment = profilefriendfragment;
    }
}
