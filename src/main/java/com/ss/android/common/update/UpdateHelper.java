/*
 * Holds one shared instance with the newest version code known, and shows a plain notice dialog.
 */
package com.ss.android.common.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * What the app knows of a newer version of itself. The app runs no update check, so no newer
 * version is ever known and hasUpdate() stays false.
 */
public class UpdateHelper {

    private static UpdateHelper instance;

    /** The newest version code known, 0 while none is. */
    private int latestVersionCode;

    /**
     * Synchronized, so callers on different threads get the same instance.
     */
    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public boolean hasUpdate() {
        // Any positive code counts as a newer version.
        return latestVersionCode > 0;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    /** Tells the user of the newer version; title and message may be null. */
    public void showUpdateDialog(Context context, String title, String message) {
        // The OK button has no listener and just closes the dialog; show needs a context that can
        // hold a window, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
