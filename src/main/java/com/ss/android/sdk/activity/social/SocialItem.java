package com.ss.android.sdk.activity.social;

/**
 * A social list page the app data can find for a user and a list type (SocialProfileFragment).
 */
public interface SocialItem
{
}
