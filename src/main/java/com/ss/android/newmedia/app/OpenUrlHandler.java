/*
 * Contract for other ways to open a link, each paired with the event label recorded when it
 * succeeds.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

/**
 * Opens an article's source link another way than the app's browser; true when it did.
 */
public interface OpenUrlHandler {

    boolean handle(Context context, String url);

    /** The event logged when this handler opened a link. */
    String getEventLabel();
}
