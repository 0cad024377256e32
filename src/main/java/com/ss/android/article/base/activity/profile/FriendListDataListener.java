package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.PageStateCallback;

/**
 * Refresh callback that shows the new-activity tip again; the refresh count argument is ignored.
 */
class FriendListDataListener
    implements PageStateCallback
{

    public void onDataRefreshed(int i)
    {
        fragment.updateNewActivityTip();
    }

    public boolean hasMoreData()
    {
        return fragment.isActive();
    }

    final ProfileDrawerFragment fragment;

    FriendListDataListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
