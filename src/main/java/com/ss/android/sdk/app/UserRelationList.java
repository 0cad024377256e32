/*
 * Adds nothing to FriendStore: the two constructors pass the context, base URL and, optionally,
 * the user id straight through.
 */
package com.ss.android.sdk.app;

import android.content.Context;

/**
 * The followers or followings of a user (userId 0 or less: the signed-in user's own).
 */
public class UserRelationList extends FriendStore
{

    public UserRelationList(Context context, String baseUrl)
    {
        super(context, baseUrl);
    }

    public UserRelationList(Context context, String baseUrl, long userId)
    {
        super(context, baseUrl, userId);
    }
}
