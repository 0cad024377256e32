/*
 * Holds one eagerly made instance; isUpdateAvailable asks UpdateHelper on every call, so nothing
 * is cached here.
 */
package com.ss.android.common.state;

import com.ss.android.common.update.UpdateHelper;

/**
 * The app's shared state as the settings screen reads it: whether a newer version is known
 * (see {@link UpdateHelper}).
 */
public class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    public boolean isUpdateAvailable() {
        return UpdateHelper.getInstance().hasUpdate();
    }
}
