package com.ss.android.sdk.activity;

/**
 * The comment bar the app data hands to the comment screens.
 */
public interface ActivityDialog extends CommentBar
{
}
