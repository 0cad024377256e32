/*
 * Parses a user from json. fromJson returns null when user_id is missing or not positive, so
 * callers must check for null; the other fields fall back to "" or false.
 */
package com.ss.android.sdk;

import org.json.JSONObject;

/**
 * A user as the comment and update APIs send it: id, screen name, avatar and verified mark.
 */
public class UserInfo
{

    public UserInfo(long userId)
    {
        this.userId = userId;
    }

    /**
     * Returns null for a missing object or one without a positive user_id.
     */
    public static UserInfo fromJson(JSONObject json)
    {
        if(json == null || json.optLong("user_id") <= 0L)
            return null;
        // Reads user_id again here: user_id 42, for example, passes the check and becomes the
        // final userId.
        UserInfo user = new UserInfo(json.optLong("user_id"));
        user.screenName = json.optString("screen_name");
        user.avatarUrl = json.optString("avatar_url");
        user.verified = json.optBoolean("user_verified");
        return user;
    }

    public final long userId;
    public String screenName;
    public String avatarUrl;
    public boolean verified;
}
