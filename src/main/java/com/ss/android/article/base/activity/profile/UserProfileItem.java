package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.model.FriendUser;

/**
 * FriendUser extended with follow and fan totals.
 */
class UserProfileItem
    extends FriendUser
{

    public UserProfileItem(long l)
    {
        super(l);
    }

    public int followNumber;
    public int fanNumber;
}
