package com.ss.android.sdk.activity;

/**
 * The dialogs an app may give its screens instead of the plain ones; the app data gives none by
 * default.
 */
public interface DialogUtility
{
}
