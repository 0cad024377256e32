/*
 * Abstract view of the signed-in state. Both getInstance and checkUserInfo forward to
 * SessionManager, which supplies the concrete instance.
 */
package com.ss.android.sdk.app;

import android.app.Activity;

import java.util.List;

/**
 * What screens ask of the signed-in session; SessionManager is the one that holds it.
 */
public abstract class UserSession
{

    public static UserSession getInstance()
    {
        return SessionManager.getInstance();
    }

    /**
     * Refreshes the signed-in user's name, avatar and bound platforms from the server (at most
     * every few minutes unless forced).
     */
    public static void checkUserInfo(Activity activity, boolean force, boolean quiet)
    {
        // Only force reaches the refresh; the activity is used to look up the SessionManager.
        SessionManager.getInstance(activity).refreshUserInfo(force);
    }

    public abstract boolean isLogin();

    public abstract long getUserId();

    /**
     * Keys of the platforms the user has bound, such as "sina_weibo".
     */
    public abstract List getBoundPlatforms();

    public boolean isLoggedIn()
    {
        // Delegates to isLogin, so a subclass that overrides isLogin changes both answers.
        return isLogin();
    }
}
