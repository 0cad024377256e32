/*
 * Carries out the app's own settings actions with the context it was built with. It checks for a
 * newer version through UpdateHelper, clears BaseAppData's caches and the image cache, and starts
 * FeedbackActivity. The optional listener is told only after a version check, whether or not an
 * update was found. The toast at the end of clearCache appears only while the image host reports
 * itself active.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.Intent;

import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.update.UpdateHelper;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.feedback.FeedbackActivity;

/**
 * The settings and drawer actions about the app itself: the version check, clearing the caches
 * and opening feedback. The listener hears when the version check has finished.
 */
public class UpdateManager
{

    public UpdateManager(Context context, ImageLoaderHost imageloaderhost)
    {
        // The two-argument form leaves listener null, so checkVersion notifies no one.
        this(context, imageloaderhost, null);
    }

    public UpdateManager(Context context1, ImageLoaderHost imageloaderhost, ActivityEventListener activityeventlistener)
    {
        context = context1;
        host = imageloaderhost;
        listener = activityeventlistener;
        appData = BaseAppData.getInstance();
    }

    /**
     * Tells of a newer version when one is known, else that this one is the newest.
     */
    public void checkVersion()
    {
        UpdateHelper helper = UpdateHelper.getInstance();
        if(helper.hasUpdate())
            helper.showUpdateDialog(context, context.getString(R.string.found_update), null);
        else
            ViewUtils.showToast(context, R.string.no_update_version);
        // Runs after either branch, so the listener hears of every check, not only of found
        // updates.
        if(listener != null)
            listener.onUpdateStateChanged();
    }

    /** Clears the app's caches and the cached images, then measures the cache again for its listeners. */
    public void clearCache()
    {
        appData.clearCaches();
        // A fresh ImageFetcher on this context does the clearing and is then passed to
        // requestCalcCacheSize, so the size is measured after the images are gone.
        ImageFetcher images = new ImageFetcher(context);
        images.clear();
        appData.requestCalcCacheSize(images);
        // Records when the clearing happened, in milliseconds since the epoch.
        appData.setClearCacheTime(context, System.currentTimeMillis());
        if(host.isActive())
            ViewUtils.showToast(context, R.string.toast_finish_clear);
    }

    public void open()
    {
        openFeedback(false);
    }

    /**
     * Opens the feedback screen; newTask for a caller that is not an activity.
     */
    public void openFeedback(boolean newTask)
    {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // On Android, startActivity from a context that is not an activity fails without
        // FLAG_ACTIVITY_NEW_TASK, so callers holding such a context pass true.
        if(newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    final Context context;
    final ImageLoaderHost host;
    final ActivityEventListener listener;
    final BaseAppData appData;
}
