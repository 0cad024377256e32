/*
 * A ListImageLoader for one dialog: the screen's width and height are the maximum size, and loads
 * report to the given listener. resume passes to the superclass only while the owning dialog is
 * showing, so held-back loads wait until then.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.ImageFetcher;

/**
 * Loads the full-size images of an image dialog, one at a time and no larger than the screen,
 * telling the dialog (its listener) when each arrives. Loads wait while the dialog is not showing.
 */
public class LargeImageLoader extends ListImageLoader {
    final Dialog owner;

    public LargeImageLoader(Context context, ImageCache taskQueue, ImageFetcher fetcher, Dialog owner,
            LoadListener listener) {
        // 4, 4 and 1 are the memory cache count, the pending-queue limit and the thread count.
        super(context, taskQueue, 4, 4, 1, fetcher, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        this.owner = owner;
        this.loadListener = listener;
    }

    @Override
    public void resume() {
        if (owner.isShowing()) {
            super.resume();
        }
    }
}
