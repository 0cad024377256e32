package com.ss.android.sdk.activity;

/**
 * A comment bar an app implements.
 */
public interface CommentViewProvider extends ActivityDialog
{
}
