/*
 * Passes every WebView download request, with all of its details unchanged, to the activity's
 * handleDownload.
 */
package com.ss.android.article.base.activity;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

    final DetailActivity activity;

    DownloadStartListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        activity.handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    }

}
