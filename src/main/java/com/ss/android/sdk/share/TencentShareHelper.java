/*
 * Both checks return the same answer, whether the QQ app is installed, since QQ and Qzone shares
 * both go through that app.
 */
package com.ss.android.sdk.share;

import android.content.Context;

/**
 * Whether QQ and Qzone sharing is possible: both go through the QQ app.
 */
public class TencentShareHelper
{

    private TencentShareHelper()
    {
    }

    public static boolean isQqAvailable(Context context)
    {
        return QQShareHelper.isQQInstalled(context);
    }

    public static boolean isQzoneAvailable(Context context)
    {
        // Same check as isQqAvailable; there is no separate Qzone check here.
        return QQShareHelper.isQQInstalled(context);
    }
}
