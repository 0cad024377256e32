package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Refresh callback that redraws the unread badge; the refresh count argument is ignored.
 */
class FriendListUpdateListener
    implements PageStateCallback
{

    public void onDataRefreshed(int i)
    {
        fragment.refreshBadge();
    }

    public boolean hasMoreData()
    {
        return fragment.isActive();
    }

    final ProfileDrawerFragment fragment;

    FriendListUpdateListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
