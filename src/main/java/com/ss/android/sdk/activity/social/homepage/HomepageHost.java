package com.ss.android.sdk.activity.social.homepage;

import com.ss.android.sdk.activity.social.SocialProfileFragment;

/**
 * A screen that holds a user's update and comment lists, so one list can change the other.
 */
public interface HomepageHost
{

    /**
     * The comments list (true) or the updates list (false), or null when it is not shown.
     */
    public abstract SocialProfileFragment getFragment(boolean comments);
}
