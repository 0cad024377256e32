/*
 * A FriendUser built from one user id, with public follow and fan counts added.
 */
package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.model.FriendUser;

class UserProfileItem
    extends FriendUser
{

    public UserProfileItem(long userId)
    {
        super(userId);
    }

    public int followNumber;
    public int fanNumber;
}
