/*
 * Sends share text to the QQ app with a plain ACTION_SEND intent started for result, using one
 * request code for QQ and another for Qzone. The caller's onActivityResult must pass results into
 * handleResult or handleQzoneResult. These match the request code and turn RESULT_OK into
 * onSuccess and any other result into onCancel. Whether QQ is installed is checked by package
 * name.
 */
package com.ss.android.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.IntentUtils;

/**
 * Shares a page to QQ or Qzone through the QQ app (a plain send intent to it; there is no QQ
 * library in the app), and reads the answer of its share screen.
 */
public class QQShareHelper
{

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Request codes that tie an activity result back to these shares; handleResult and
     * handleQzoneResult compare against them.
     */
    static final int REQUEST_QQ_SHARE = 10103;
    static final int REQUEST_QZONE_SHARE = 10104;

    private QQShareHelper()
    {
    }

    public static boolean isQQInstalled(Context context)
    {
        return IntentUtils.isInstalled(context, QQ_PACKAGE);
    }

    /**
     * What follows the app's name as the source of a share.
     */
    public static String getShareSuffix()
    {
        return " android";
    }

    public static void shareToQQ(Activity activity, String targetUrl, String title, String summary, String imageUrl, String imagePath, String appName, String appSource)
    {
        share(activity, REQUEST_QQ_SHARE, targetUrl, title, summary, appSource);
    }

    public static void shareToQzone(Activity activity, String targetUrl, String title, String summary, String imageUrl, String imagePath, String appName, String appSource)
    {
        share(activity, REQUEST_QZONE_SHARE, targetUrl, title, summary, appSource);
    }

    static void share(Activity activity, int requestCode, String targetUrl, String title, String summary, String appSource)
    {
        StringBuilder text = new StringBuilder();
        // Null parts are skipped, and each part goes on its own line; for example, title "T", link
        // "u" and no summary or source give "T\nu".
        if(title != null)
            text.append(title).append('\n');
        if(summary != null)
            text.append(summary).append('\n');
        text.append(targetUrl);
        if(appSource != null)
            text.append('\n').append(appSource);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the send to the QQ app. If it is missing, startActivityForResult
        // throws ActivityNotFoundException, so check isQQInstalled first.
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the answer of a QQ share; false when the result is not one.
     */
    public static boolean handleResult(int requestCode, int resultCode, Intent intent, ShareCallback sharecallback)
    {
        // Any other request code returns false, so the caller can pass the result on to other
        // handlers.
        if(requestCode != REQUEST_QQ_SHARE)
            return false;
        report(resultCode, sharecallback);
        return true;
    }

    /**
     * Takes the answer of a Qzone share; false when the result is not one (or isQzone is false).
     */
    public static boolean handleQzoneResult(int requestCode, int resultCode, Intent intent, ShareCallback sharecallback, boolean isQzone)
    {
        // isQzone must also be true, which lets the caller decide whether Qzone results are
        // expected at all.
        if(!isQzone || requestCode != REQUEST_QZONE_SHARE)
            return false;
        report(resultCode, sharecallback);
        return true;
    }

    static void report(int resultCode, ShareCallback sharecallback)
    {
        // A null callback still counts as handled; the result is simply dropped.
        if(sharecallback == null)
            return;
        // onError is not called here: any code other than RESULT_OK, including RESULT_CANCELED,
        // counts as a cancel.
        if(resultCode == Activity.RESULT_OK)
            sharecallback.onSuccess();
        else
            sharecallback.onCancel();
    }
}
