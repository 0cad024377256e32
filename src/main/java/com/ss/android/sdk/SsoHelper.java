/*
 * Lets a screen check whether an activity result belongs to single sign-on; onActivityResult only
 * compares the request code and ignores the result code and the data.
 */
package com.ss.android.sdk;

import android.content.Intent;

/**
 * Results of the platforms' own sign-in screens (single sign-on, request code 32973). The app
 * starts none (sign-in goes through AuthorizeActivity), so such a result is only taken away from
 * the screen that got it.
 */
public class SsoHelper
{

    static final int SSO_REQUEST_CODE = 32973;

    private SsoHelper()
    {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        return requestCode == SSO_REQUEST_CODE;
    }
}
