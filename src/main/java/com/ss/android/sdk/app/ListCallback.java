/*
 * Passes one account change down a chain of default methods. Each method hands the same two
 * arguments on unchanged, and the chain ends at the empty onConnectionChanged.
 */
package com.ss.android.sdk.app;

/**
 * Told by SessionManager when the account changes: whether a user is signed in now and the
 * platform the change came from (0 for a sign-out or a refresh). Implementers name the callback
 * in several ways; SessionManager calls onAccountChanged, and each spelling hands on to the next
 * one, so whichever one a class overrides is the one that runs.
 */
public interface ListCallback
{

    /**
     * Example: a class that overrides only onRefreshHead gets every onAccountChanged call after
     * four forwards. onConnectionChanged then runs only if that override calls
     * ListCallback.super.onRefreshHead.
     */
    default void onAccountChanged(boolean isLogin, int platform)
    {
        onSessionChanged(isLogin, platform);
    }

    default void onSessionChanged(boolean isLogin, int platform)
    {
        onLoginStateChanged(isLogin, platform);
    }

    default void onLoginStateChanged(boolean isLogin, int platform)
    {
        onAccountRefreshed(isLogin, platform);
    }

    default void onAccountRefreshed(boolean isLogin, int platform)
    {
        onAccountRefresh(isLogin, platform);
    }

    default void onAccountRefresh(boolean isLogin, int platform)
    {
        onRefreshHead(isLogin, platform);
    }

    default void onRefreshHead(boolean isLogin, int platform)
    {
        onConnectionChanged(isLogin, platform);
    }

    default void onConnectionChanged(boolean isLogin, int platform)
    {
    }
}
