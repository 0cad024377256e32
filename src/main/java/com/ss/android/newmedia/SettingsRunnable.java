/*
 * A Runnable that wraps one BaseAppData, so its flushPendingSettings call runs on whatever thread
 * the runnable is posted to.
 */
package com.ss.android.newmedia;

/**
 * Sends the settings that the user changed to the server, when posted by the app data.
 */
class SettingsRunnable implements Runnable {
    final BaseAppData appData;

    SettingsRunnable(BaseAppData appData) {
        this.appData = appData;
    }

    @Override
    public void run() {
        appData.flushPendingSettings();
    }
}
