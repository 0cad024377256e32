/*
 * User row model whose id is fixed at construction and whose other fields come from parse or
 * direct sets. Every value with two or three names is written through one place (parse,
 * setScreenName or setLoading). Code that sets one name directly leaves the others stale. isSns
 * and marked are not set in this class.
 */
package com.ss.android.sdk.model;

/**
 * A user in a friend, follower or suggestion list. Callers read some values under more than one
 * name (userId and id, screenName, name and userName, avatarUrl and sinceDate, description and
 * detailText, isNew and relation, verified and isVerified, isFollowed and isFollowedBy, isLoading
 * and pending); the parsers fill every name, and setLoading keeps the two loading flags together.
 */
public class FriendUser
{

    public FriendUser(long userId)
    {
        this.userId = userId;
        id = userId;
    }

    /**
     * Fills the common fields from a user JSON object of the relation API.
     */
    public void parse(org.json.JSONObject json)
    {
        // Goes through setScreenName so that all three name fields match.
        setScreenName(json.optString("screen_name"));
        avatarUrl = json.optString("avatar_url");
        sinceDate = avatarUrl;
        description = json.optString("description");
        detailText = description;
        // is_new is read as a number, 0 when it is missing, and is copied to both relation and
        // isNew.
        relation = json.optInt("is_new");
        isNew = relation;
        verified = json.optBoolean("user_verified");
        isVerified = verified;
        isFollowing = json.optBoolean("is_following");
        isFollowed = json.optBoolean("is_followed");
        isFollowedBy = isFollowed;
        platform = json.optString("platform");
    }

    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
        name = screenName;
        userName = screenName;
    }

    public void setLoading(boolean loading)
    {
        // Use this rather than setting one field, so isLoading and pending stay equal.
        isLoading = loading;
        pending = loading;
    }

    public final long userId;
    public final long id;
    public String screenName;
    public String name;
    public String userName;
    public String avatarUrl;
    public String sinceDate;
    public String description;
    public String detailText;
    public String platform;
    public boolean verified;
    public boolean isVerified;
    public boolean isFollowing;
    public boolean isFollowed;
    public boolean isFollowedBy;
    public boolean isLoading;
    public boolean pending;
    public boolean isSns;
    public boolean marked;
    public int isNew;
    public int relation;
}
