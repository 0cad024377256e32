/*
 * Looks up apps and activities through the PackageManager and opens a link, preferring an app over
 * the browser.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents to other apps and to this app's start screen.
 */
public class IntentUtils {

    /** The intent that starts a package's launcher screen, or null if it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Also null when the package is not installed.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return getLaunchIntent(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws for an unknown name, and that exception is the not-installed
            // answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when some activity answers the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only the activities that startActivity could pick for this
        // implicit intent.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens the app link (schema) when an app answers it, else the web page. */
    public static void openUrl(Context context, String schema, String url) {
        if (!StringUtils.isEmpty(schema)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
            // Checked first so that an unanswered intent never reaches startActivity, which would
            // throw.
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
                return;
            }
        }
        // An empty or unanswered schema falls through to the web URL; if neither is answered,
        // nothing opens and no error is raised.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            }
        }
    }
}
