/*
 * Passes the activity, the argument bundle and the app key straight to AppBundleHelper.fillBundle,
 * which does all the filling.
 */
package com.ss.android.newmedia.recommend;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.newmedia.activity.AppBundleHelper;

/**
 * Fills the arguments of the app recommendation page, as the app data opens it.
 */
public class RecommendHelper {

    public static void fillArguments(Activity activity, Bundle args, String appKey) {
        AppBundleHelper.fillBundle(activity, args, appKey);
    }
}
