/*
 * Two static pass-throughs to IntentUtils: one checks whether a package is installed, the other
 * gets the package's launch intent.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * The names DetailActivity uses for {@link IntentUtils}' helpers.
 */
public class ToolUtils {

    public static boolean isInstalledApp(Context context, String packageName) {
        return IntentUtils.isInstalled(context, packageName);
    }

    /**
     * Returns whatever IntentUtils.getLaunchIntent gives, unchanged and unchecked.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return IntentUtils.getLaunchIntent(context, packageName);
    }
}
