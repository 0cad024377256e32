/*
 * Handles a click on the followings tab: logs a "followings_button" navigation event, then asks
 * the friend fragment to show the follow tab.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class FollowTabClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
        fragment.logNavClick("followings_button");
        fragment.showFollowTab();
    }

    final ProfileFriendFragment fragment;

    FollowTabClickListener(ProfileFriendFragment profilefriendfragment)
    {
        super();
        fragment = profilefriendfragment;
    }
}
