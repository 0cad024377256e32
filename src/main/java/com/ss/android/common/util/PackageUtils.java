/*
 * Answers whether a package is installed by passing straight to IntentUtils.isInstalled, with no
 * state of its own.
 */
package com.ss.android.common.util;

import android.content.Context;

/**
 * The name the speech screen uses for {@link IntentUtils#isInstalled}.
 */
public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return IntentUtils.isInstalled(context, packageName);
    }
}
