/*
 * Stateless static helpers grouped by task. getErrorCode maps a failed request to an error code,
 * and getErrorStringId maps that code to a string resource. Several alias methods forward to each
 * of these. Tracking pings run on throwaway threads, and downloads go through the system
 * DownloadManager. Mail sharing builds an ACTION_SEND intent and passes it to startChooser, which
 * adds NEW_TASK when the context is not an activity.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.HttpURLSpan;

import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Static helpers that the screens share: error codes of failed requests and their messages,
 * tracking pings, app checks and downloads, and the system's mail and SMS share intents.
 *
 * Error codes: 12 no connection, 13 connect timeout, 14 network error, 15 read timeout,
 * 16 server error, 17 api error (the answer's message is not "success"), 18 unknown,
 * 105 session expired.
 */
public class AppRouter {

    /** The error code of a failed request; an I/O failure while offline is 12. */
    public static int getErrorCode(Context context, Throwable t) {
        // Connectivity is checked before the throwable, so any failure while offline, even a
        // server error, is reported as 12. A null context skips this check.
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            return 12;
        }
        // A wrapped I/O failure is judged by its cause, e.g. an UncheckedIOException around a
        // SocketTimeoutException gives 15.
        if (t instanceof UncheckedIOException && t.getCause() != null) {
            t = t.getCause();
        }
        if (t instanceof NetworkUtils.HttpStatusException) {
            return 16;
        }
        // These IOException subclasses are tested before the general IOException below; otherwise
        // they would all come out as 14.
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return 13;
        }
        if (t instanceof SocketTimeoutException) {
            return 15;
        }
        if (t instanceof java.io.IOException) {
            return 14;
        }
        // Anything else, including a null throwable, falls through to 18 and is logged.
        AppLogger.warn("AppRouter", "request failed: " + t);
        return 18;
    }

    /**
     * resolveErrorCode and handleError are other names for getErrorCode. handleError only computes
     * the code; it shows nothing.
     */
    public static int resolveErrorCode(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    public static int handleError(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    /** The string resource that tells the user about an error code. */
    public static int getErrorStringId(int errorCode) {
        // getErrorCode never returns 17 or 105. Any code not listed, including 18, gets the
        // unknown-error text.
        switch (errorCode) {
        case 12:
            return R.string.ss_error_no_connections;
        case 13:
            return R.string.ss_error_connect_timeout;
        case 14:
            return R.string.ss_error_network_error;
        case 15:
            return R.string.ss_error_network_timeout;
        case 16:
            return R.string.ss_error_server_error;
        case 17:
            return R.string.ss_error_api_error;
        case 105:
            return R.string.ss_error_not_login;
        default:
            return R.string.ss_error_unknown;
        }
    }

    /**
     * getErrorTipRes, getErrorStringRes, getErrorTip and getErrorMessage all return the same
     * resource id, not text.
     */
    public static int getErrorTipRes(int errorCode) {
        return getErrorStringId(errorCode);
    }

    public static int getErrorStringRes(int errorCode) {
        return getErrorStringId(errorCode);
    }

    public static int getErrorTip(int errorCode) {
        return getErrorStringId(errorCode);
    }

    public static int getErrorMessage(int errorCode) {
        return getErrorStringId(errorCode);
    }

    /** Pings a tracking url (an ad's show or click) in the background; the answer is not read. */
    public static void sendTrackUrl(final String url, Context context) {
        // Returns quietly for an empty url, a null context or no network, so a ping made offline
        // is dropped, not retried.
        if (StringUtils.isEmpty(url) || context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Each ping gets its own thread, which ends after one request, so the caller never waits
        // on the network.
        new Thread("TrackUrl") {
            @Override
            public void run() {
                try {
                    // The result is thrown away; the request only has to be made.
                    NetworkUtils.executeGet(1024, url);
                } catch (Throwable t) {
                    AppLogger.debug("AppRouter", "track url failed: " + url + " " + t);
                }
            }
        }.start();
    }

    /**
     * openUrl only pings the url, exactly like sendTrackUrl; it opens nothing.
     */
    public static void openUrl(String url, Context context) {
        sendTrackUrl(url, context);
    }

    /**
     * Another name for sendTrackUrl, taking the activity as its context.
     */
    public static void reportTrack(String url, Activity activity) {
        sendTrackUrl(url, activity);
    }

    /** True when the package is installed or the app's open url resolves to an activity. */
    public static boolean isAppInstalled(Context context, String packageName, String openUrl) {
        if (context == null) {
            return false;
        }
        // The package check runs first, and the open url is tried only when it fails. For example,
        // a missing package with a resolvable url scheme still returns true.
        if (!StringUtils.isEmpty(packageName) && IntentUtils.isInstalled(context, packageName)) {
            return true;
        }
        if (!StringUtils.isEmpty(openUrl)) {
            // A url that fails to parse or to build an intent counts as not installed; the
            // exception is swallowed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                return IntentUtils.isIntentAvailable(context, intent);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * canOpenApp is isAppInstalled under another name.
     */
    public static boolean canOpenApp(Context context, String packageName, String openUrl) {
        return isAppInstalled(context, packageName, openUrl);
    }

    /**
     * Queues the download of an app's package with the system's download manager; returns its id,
     * or -1 when nothing was queued.
     */
    public static long downloadApp(String url, String appName, Context context, boolean showInDownloads) {
        // Without a context or a url, nothing is queued and -1 is returned.
        if (context == null || StringUtils.isEmpty(url)) {
            return -1;
        }
        // Any exception while building or queueing the request, such as a bad url or no download
        // service, is logged and gives -1.
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file is named after the url's last path segment, e.g. ".../files/app.apk" gives
            // "app.apk". A url with no path falls back to download.apk.
            String fileName = uri.getLastPathSegment();
            if (StringUtils.isEmpty(fileName)) {
                fileName = "download.apk";
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setVisibleInDownloadsUi(showInDownloads);
            // The package MIME type lets the finished file be handed to the package installer.
            request.setMimeType("application/vnd.android.package-archive");
            if (!StringUtils.isEmpty(appName)) {
                request.setTitle(appName);
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager.enqueue(request);
        } catch (Exception e) {
            AppLogger.warn("AppRouter", "download failed: " + url + " " + e);
        }
        return -1;
    }

    /**
     * startDownload is downloadApp under another name.
     */
    public static long startDownload(String url, String appName, Context context, boolean showInDownloads) {
        return downloadApp(url, appName, context, showInDownloads);
    }

    /**
     * Returns an indeterminate dialog that is not yet shown and that the user cannot cancel, so
     * the caller must show and dismiss it. Its theme follows nightMode.
     */
    public static ProgressDialog createProgressDialog(Context context, boolean nightMode) {
        ProgressDialog dialog = new ProgressDialog(context, nightMode
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Opens the mail apps with a subject, a text and an optional attachment. */
    public static void sendMail(Context context, String subject, String text, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(attachment != null ? "image/*" : "message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        // The subject is also used as the chooser's title.
        startChooser(context, intent, subject);
    }

    /**
     * shareWithSubject is sendMail under another name.
     */
    public static void shareWithSubject(Context context, String subject, String text, Uri attachment) {
        sendMail(context, subject, text, attachment);
    }

    /** Opens the SMS app with the text filled in. */
    public static void sendSms(Context context, String text) {
        // The bare smsto: uri leaves the recipient blank, and the sms_body extra carries the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        // Any failure to start the SMS app is logged and ignored.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.warn("AppRouter", "no sms app: " + e);
        }
    }

    /**
     * sendShortText is sendSms under another name.
     */
    public static void sendShortText(Context context, String text) {
        sendSms(context, text);
    }

    /** Shows html text with its links opening in the app's browser. */
    public static void bindRichText(TextView view, String text) {
        // Html.fromHtml gives an immutable Spanned, so it is copied into a SpannableString before
        // its spans are swapped.
        Spanned html = Html.fromHtml(text);
        Spannable spannable = new SpannableString(html);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // Each URLSpan is replaced by an HttpURLSpan over the same range with the same url, so
            // a tap goes through HttpURLSpan.
            spannable.removeSpan(span);
            spannable.setSpan(new HttpURLSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // The movement method is set only when there are links, so plain text keeps its default
        // touch handling.
        if (spans.length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    static void startChooser(Context context, Intent intent, String title) {
        try {
            Intent chooser = Intent.createChooser(intent, title);
            // Starting an activity from a non-activity context, such as the application, requires
            // NEW_TASK.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            AppLogger.warn("AppRouter", "no app to share with: " + e);
        }
    }
}
