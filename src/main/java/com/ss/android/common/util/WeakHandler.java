/*
 * Gets messages on its looper and passes each one to the receiver's handleMsg. The receiver is
 * looked up again for every message. Only a weak reference is kept, so the receiver must be held
 * elsewhere, for example by its screen, or delivery stops.
 */
package com.ss.android.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages to a {@link MessageHandler} it holds weakly, so pending
 * messages do not keep a screen alive; once the receiver is gone, messages are dropped.
 */
public class WeakHandler extends Handler {

    private final WeakReference<MessageHandler> receiverRef;

    /** Runs on the current thread's looper. */
    public WeakHandler(MessageHandler receiver) {
        // super() binds to the calling thread's looper, so this constructor must run on a thread
        // that has one.
        super();
        receiverRef = new WeakReference<MessageHandler>(receiver);
    }

    public WeakHandler(Looper looper, MessageHandler receiver) {
        super(looper);
        receiverRef = new WeakReference<MessageHandler>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler receiver = receiverRef.get();
        // Once the receiver is collected, each message is a silent no-op; nothing is queued again.
        if (receiver != null && msg != null) {
            receiver.handleMsg(msg);
        }
    }
}
