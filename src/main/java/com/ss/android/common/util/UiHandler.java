/*
 * A WeakHandler under another name, with the same two constructors: one uses the current thread's
 * looper, the other a given looper.
 */
package com.ss.android.common.util;

import android.os.Looper;

/**
 * The name part of the code gives {@link WeakHandler}.
 */
public class UiHandler extends WeakHandler {

    public UiHandler(MessageHandler receiver) {
        super(receiver);
    }

    public UiHandler(Looper looper, MessageHandler receiver) {
        super(looper, receiver);
    }
}
