package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Refresh callback that rebuilds the friend list; the refresh count argument is ignored.
 */
class FriendListUpdateListener
    implements PageStateCallback
{

    public void onDataRefreshed(int i)
    {
        fragment.updateFriendList();
    }

    public boolean hasMoreData()
    {
        return fragment.hasMoreData();
    }

    final ProfileDrawerFragment fragment;

    FriendListUpdateListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
