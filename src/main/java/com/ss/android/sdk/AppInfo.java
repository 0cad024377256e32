/*
 * Reads the app id on each call through BaseAppData's singleton; the private constructor leaves
 * the class with static members only.
 */
package com.ss.android.sdk;

import com.ss.android.newmedia.BaseAppData;

/**
 * The app's identity as the sign-in and link schemes use it.
 */
public class AppInfo
{

    private AppInfo()
    {
    }

    /**
     * The app id its Application handed to BaseAppData.
     */
    public static String getAppId()
    {
        return BaseAppData.getInstance().getAppContext().getAppId();
    }
}
