package com.ss.android.sdk.activity.social;

/**
 * A profile screen that follows the user's relation counts (see CountListener).
 */
public interface ProfileListener
{
}
