/*
 * Each default method calls the other, so overriding either one makes both names deliver to it.
 */
package com.ss.android.common.util;

import android.os.Message;

/**
 * Receives the messages of a {@link WeakHandler} or {@link UiHandler}. Implementers override
 * one of the two names; each passes on to the other.
 */
public interface MessageHandler {

    default void handleMsg(Message msg) {
        handleMessage(msg);
    }

    default void handleMessage(Message msg) {
        handleMsg(msg);
    }
}
