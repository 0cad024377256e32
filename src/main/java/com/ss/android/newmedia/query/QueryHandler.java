/*
 * Runs on the main looper and forwards MSG_PROMPT messages from QueryTask to the callback. The
 * callback is held weakly, so a closed screen can be collected, and its message is then dropped.
 */
package com.ss.android.newmedia.query;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.common.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Brings a prompt query's answer to its screen on the main thread, while the screen lives.
 */
public class QueryHandler extends Handler {
    static final int MSG_PROMPT = 1;

    final WeakReference<QueryCallback> callbackRef;

    public QueryHandler(QueryCallback callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<QueryCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        QueryCallback callback = callbackRef.get();
        if (msg.what == MSG_PROMPT && callback != null) {
            // QueryTask sends a two-element array with the image url first and the open url
            // second; an empty image url shows nothing.
            String[] prompt = (String[]) msg.obj;
            if (!StringUtils.isEmpty(prompt[0])) {
                callback.showPrompt(prompt[0], prompt[1]);
            }
        }
    }
}
