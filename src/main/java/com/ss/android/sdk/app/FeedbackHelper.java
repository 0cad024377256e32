package com.ss.android.sdk.app;

/**
 * The list of messages and feedback answers the app data creates for the user (an
 * UpdateListManager).
 */
public interface FeedbackHelper
{
}
