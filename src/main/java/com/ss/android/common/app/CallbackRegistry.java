/*
 * Holds one app-wide ServiceCallback; set and get both lock the class, so get sees a callback set
 * on any thread, and returns null until then.
 */
package com.ss.android.common.app;

/**
 * Where the app's services find the {@link ServiceCallback} to tell of their creation; none is
 * registered unless the app sets one.
 */
public class CallbackRegistry {

    private static ServiceCallback callback;

    public static synchronized void set(ServiceCallback serviceCallback) {
        callback = serviceCallback;
    }

    public static synchronized ServiceCallback get() {
        return callback;
    }

    public static ServiceCallback getCallback() {
        return get();
    }
}
