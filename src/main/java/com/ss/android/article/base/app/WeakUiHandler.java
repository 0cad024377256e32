/*
 * Handler, bound to the looper of the thread that creates it, that passes feed results to a
 * MessageCallback held only weakly, so messages are dropped once the callback is gone.
 */
package com.ss.android.article.base.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakUiHandler extends Handler
{
    final private WeakReference activityRef;
    
    public WeakUiHandler(MessageCallback callback)
    {
        activityRef = new WeakReference(callback);
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        
        MessageCallback target = (MessageCallback) activityRef.get();
        if (target == null) {
            return;
        }
        // Only codes 10 and 11 are handled, 10 meaning success and 11 failure; obj must then be a
        // FeedRequest.
        if ((msg.what != 10) && (msg.what != 11))
        {
            return;
        }
        FeedRequest result = (FeedRequest) msg.obj;
        target.onMessageResult(msg.what == 10, result);
    }
}
