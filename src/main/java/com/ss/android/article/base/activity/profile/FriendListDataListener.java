package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Refresh callback that reloads friend data; the refresh count argument is ignored.
 */
class FriendListDataListener
    implements PageStateCallback
{

    public void onDataRefreshed(int i)
    {
        fragment.refreshFriendData();
    }

    public boolean hasMoreData()
    {
        return fragment.hasMoreData();
    }

    final ProfileDrawerFragment fragment;

    FriendListDataListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
