/*
 * Parses each returned user into a FriendUser and adds user_id to the request when the list
 * belongs to another user. addFollowing and removeFollowing edit the shared item list in place and
 * then call notifyResult, so counts change without a reload.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.sdk.model.FriendUser;

/**
 * A user's relation list (followings, followers or suggested users) from one relation API; the
 * signed-in user's own list needs a session. The followings list is also changed locally when the
 * user follows or unfollows someone, so counts follow at once.
 */
public class FriendStore extends UserListManager2
{

    public FriendStore(Context context, String baseUrl)
    {
        this(context, baseUrl, 0L);
    }

    public FriendStore(Context context, String baseUrl, long userId)
    {
        // A non-positive userId means the signed-in user's own list, which is what the last
        // argument to the parent tells it.
        super(context, baseUrl, "users", userId <= 0L);
        this.userId = userId;
        // users is the same list object as items, so edits to one show in the other.
        users = items;
    }

    protected FriendUser parseUser(JSONObject json)
        throws JSONException
    {
        long id = json.optLong("user_id");
        // Entries without a positive user_id give null instead of a user.
        if(id <= 0L)
            return null;
        FriendUser user = new FriendUser(id);
        user.parse(json);
        return user;
    }

    @Override
    protected Object parseItem(JSONObject json)
        throws JSONException
    {
        return parseUser(json);
    }

    @Override
    protected void appendParams(StringBuilder sb)
    {
        appendQuery(sb);
    }

    protected void appendQuery(StringBuilder sb)
    {
        // Only another user's list adds user_id; the own list goes by the session.
        if(userId > 0L)
            sb.append("&user_id=").append(userId);
    }

    public void addFollowing(FriendUser frienduser)
    {
        // Duplicates are judged by userId, so following a user already listed changes nothing and
        // calls notifyResult with nothing.
        if(indexOf(frienduser) >= 0)
            return;
        items.add(0, frienduser);
        // A negative count stays as it is; only a known count of 0 or more goes up.
        if(totalCount >= 0)
            totalCount++;
        notifyResult(true, 0);
    }

    public void removeFollowing(FriendUser frienduser)
    {
        int index = indexOf(frienduser);
        if(index < 0)
            return;
        items.remove(index);
        // The count never drops below 0.
        if(totalCount > 0)
            totalCount--;
        notifyResult(true, 0);
    }

    public int getFollowingCount()
    {
        return getCount();
    }

    public void addFriend(FriendUser frienduser)
    {
        addFollowing(frienduser);
    }

    public void removeFriend(FriendUser frienduser)
    {
        removeFollowing(frienduser);
    }

    public int getFriendCount()
    {
        return getFollowingCount();
    }

    private int indexOf(FriendUser frienduser)
    {
        // A linear scan comparing userId, so a different FriendUser object for the same user still
        // matches.
        int i = 0;
        for(Iterator iterator = items.iterator(); iterator.hasNext(); i++)
        {
            if(((FriendUser)iterator.next()).userId == frienduser.userId)
                return i;
        }
        return -1;
    }

    protected final long userId;
    protected final List users;
}
