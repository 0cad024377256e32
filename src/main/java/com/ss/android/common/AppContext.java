/*
 * Lists the facts shared code reads about the app, plus two optional settings whose defaults mean
 * an app need not implement them.
 */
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

    /**
     * An Application subclass already has this method from Context, so it satisfies this without
     * declaring it.
     */
    String getPackageName();

    int getVersionCode();

    String getVersionName();

    /** The version of the outside video player app to suggest for videos; below 1, none is. */
    default int getBaofengVersion() {
        return 0;
    }

    /**
     * The N of the image provider authority (com.ss.android.article.base.ImageProviderN) that the
     * manifest registers; 0 for none.
     */
    default int getImageProviderVersion() {
        return 1;
    }
}
