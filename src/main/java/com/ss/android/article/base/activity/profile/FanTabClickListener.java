/*
 * Handles a click on the followers tab: logs a "followers_button" navigation event, then asks the
 * friend fragment to show the fan tab.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class FanTabClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.logNavClick("followers_button");
        fragment.showFanTab();
    }

    final ProfileFriendFragment fragment;

    FanTabClickListener(ProfileFriendFragment profilefriendfragment)
    {
        super();
        fragment = profilefriendfragment;
    }
}
