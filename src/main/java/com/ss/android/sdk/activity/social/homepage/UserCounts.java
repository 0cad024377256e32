/*
 * Filled from followings_count, followers_count and subscribers_count of a profile reply.
 */
package com.ss.android.sdk.activity.social.homepage;

/**
 * A user's relation counts as the profile API gives them.
 */
public class UserCounts
{

    public int followingCount;
    public int followerCount;
    public int subscriberCount;
}
