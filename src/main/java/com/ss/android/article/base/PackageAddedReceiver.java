/*
 * Holds ArticleAppData and leaves all work to it.
 */
package com.ss.android.article.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while an app download started from a detail page is pending: the first package
 * install that follows is logged and the receiver removed.
 */
class PackageAddedReceiver extends BroadcastReceiver {
    private final ArticleAppData appData;

    PackageAddedReceiver(ArticleAppData appData) {
        this.appData = appData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so any broadcast this receiver gets, for whatever package,
        // triggers the clean-up.
        appData.cleanupDownloadReceiver();
    }
}
