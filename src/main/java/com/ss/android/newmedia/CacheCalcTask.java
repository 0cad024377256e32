/*
 * Stores the cache size in appData.counter, sets appData.ready, and only then posts
 * notifyCacheChanged to the main looper, so listeners run on the UI thread after the size is
 * stored.
 */
package com.ss.android.newmedia;

import android.os.Handler;
import android.os.Looper;

/**
 * Measures the image cache in the background, stores the size in the app data and tells its
 * cache size listeners on the main thread.
 */
class CacheCalcTask extends Thread {
    final BaseAppData appData;
    final ImageFetcher imageFetcher;

    CacheCalcTask(BaseAppData appData, ImageFetcher imageFetcher) {
        super("CacheCalcTask");
        this.appData = appData;
        this.imageFetcher = imageFetcher;
    }

    @Override
    public void run() {
        // Runs on this thread because getCacheSize walks every cached file.
        appData.counter.set(imageFetcher.getCacheSize());
        appData.ready = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appData.notifyCacheChanged();
            }
        });
    }
}
