/*
 * Delivers finished feed requests from messages to a DataCallback held only weakly, so a pending
 * message does not keep the callback alive. Message 10 means success and 11 failure; other codes,
 * or an obj that is not a FeedRequest2, are ignored. On success, app ads marked to hide are first
 * removed when their app is already installed.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.app.SessionManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class WeakListenerHandler extends Handler {

    private final WeakReference listenerRef;

    private final Context appContext;
    
    public WeakListenerHandler(DataCallback callback, Context appContext) {
        listenerRef = new WeakReference(callback);
        // Keeps the application context, so the handler does not hold on to an activity passed in.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what != 10) && (msg.what != 11)) {
            return;
        }

        if (!(msg.obj instanceof FeedRequest2)) {
            return;
        }

        FeedRequest2 req = (FeedRequest2) msg.obj;
        // Code 105 invalidates the session even when the callback has already been collected.
        if (req.code == 105) {
            SessionManager.getInstance().invalidateSession();
        }

        boolean success = (msg.what == 10);
        DataCallback callback = (DataCallback) listenerRef.get();

        if (callback == null)
            return;

        // drop app ads that are flagged to be hidden
        if (success && req != null && req.items != null) {
            // Removal goes through the iterator, so the list can shrink while it is walked.
            Iterator iterator = req.items.iterator();
            while (iterator.hasNext()) {
                ImageInfoItem infoItem = (ImageInfoItem)iterator.next();
                if (infoItem instanceof AdItem && ((AdItem)infoItem).essayMode) {
                    AdItem adItem = (AdItem)infoItem;
                    //only for APP type
                    if (AdItem.TYPE_APP.equals(adItem.type)
                            && adItem.hideIfExists 
                            && AppRouter.isAppInstalled(appContext, adItem.packageName, adItem.openUrl)) {
                        iterator.remove();
                    }
                }
            }
        }
        callback.onLoaded(success, req);
    }

}
