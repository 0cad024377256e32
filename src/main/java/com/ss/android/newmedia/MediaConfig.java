/*
 * One global flag, false until setEnabled is called, that handleDownload checks together with the
 * app data's own download switch.
 */
package com.ss.android.newmedia;

/**
 * Whether the files that web pages offer may be downloaded (MediaUtils.handleDownload); the app
 * data turns it on when it starts.
 */
public class MediaConfig {
    static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
