/*
 * Holds one playable entry from the source list: its URL, format and site, and the request headers
 * used when resolving it.
 */
package com.ss.android.article.base.activity;

import java.util.HashMap;

public class VideoSource {

    protected VideoSource(VideoPlayerActivity activity) {
        this.activity = activity;
        headers = new HashMap();
    }

    public String url;
    public String format;
    public String site;
    HashMap headers;
    final VideoPlayerActivity activity;
}
