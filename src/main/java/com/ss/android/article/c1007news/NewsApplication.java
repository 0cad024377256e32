/*
 * Supplies the fixed facts the shared code asks for (name, ids, key, channel) and reads version
 * data from the package manager, with fallback defaults. The getPackageName that AppContext
 * requires comes from the Application itself.
 */
package com.ss.android.article.c1007news;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.common.AppContext;
import com.ss.android.newmedia.BaseAppData;

/**
 * The app's process: it tells the shared code about the app (AppContext) and starts the app data.
 */
public class NewsApplication extends Application implements AppContext {

    static final String APP_ID = "1007";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs at process start, so the app data exists before any screen uses it.
        BaseAppData.initAppData(new NewsAppData(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getAppName() {
        return "news_article";
    }

    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getAppKey() {
        // Gives news1007.
        return "news" + APP_ID;
    }

    @Override
    public String getChannel() {
        return "local";
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // If the package info cannot be read, the version code is reported as 1.
        return info != null ? info.versionCode : 1;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "1.0";
    }

    private PackageInfo getPackageInfo() {
        try {
            // Any failure of the lookup yields null, which both version getters treat as missing.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
