package com.ss.android.common;

import android.content.Context;

/**
 * What the app tells the shared code about itself; the app's Application provides it and hands
 * it to BaseAppData.
 */
public interface AppContext {

    Context getContext();

    String getAppName();

    String getAppId();

    String getAppKey();

    String getChannel();

    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
