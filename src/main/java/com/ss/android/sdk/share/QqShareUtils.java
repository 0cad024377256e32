/*
 * Forwards to QQShareHelper under the names the media pages call, adding no logic.
 */
package com.ss.android.sdk.share;

import android.app.Activity;
import android.content.Context;

/**
 * QQ sharing as the media pages name it (see QQShareHelper).
 */
public class QqShareUtils
{

    private QqShareUtils()
    {
    }

    public static boolean isInstalled(Context context)
    {
        return QQShareHelper.isQQInstalled(context);
    }

    public static String getSourceSuffix()
    {
        return QQShareHelper.getShareSuffix();
    }

    public static void share(Activity activity, String targetUrl, String title, String summary, String imageUrl, String imagePath, String appName, String appSource)
    {
        // Always shares to QQ, not Qzone, so the result comes back under the QQ request code for
        // handleResult.
        QQShareHelper.shareToQQ(activity, targetUrl, title, summary, imageUrl, imagePath, appName, appSource);
    }
}
