/*
 * Static helpers on AppRouter for the detail page: shareText sends text as an SMS, filterNewItems
 * cuts a loaded page down to its new items, and handleDownload sends web view downloads to the
 * DownloadManager or to a browser.
 */
package com.ss.android.newmedia;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's face of AppRouter, with the helpers that only it uses: merging a loaded page of
 * items into a list and the downloads that its web view starts.
 */
public class MediaUtils extends AppRouter {

    public static void shareText(Context context, String text) {
        sendSms(context, text);
    }

    /** The loaded items that the list does not hold yet, in their order. */
    public static List filterNewItems(List current, List loaded) {
        List result = new ArrayList();
        if (loaded != null) {
            for (Object item : loaded) {
                // Matching goes by equals through contains, not by item id as in ListMergeUtils;
                // nulls and repeats within loaded are dropped.
                if (item != null && (current == null || !current.contains(item)) && !result.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * A download that a web page starts, when MediaConfig allows it: a host on the download white
     * list goes to the download manager, any other url opens in the system's browser.
     */
    public static void handleDownload(Context context, BaseAppData appData, String url, String userAgent,
            String contentDisposition, String mimeType, long contentLength) {
        // A non-empty url, MediaConfig.enabled and the app data's download setting must all hold,
        // or nothing happens.
        if (StringUtils.isEmpty(url) || !MediaConfig.enabled || !appData.isDownloadEnabled()) {
            return;
        }
        if (appData.isDownloadWhiteListed(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // guessFileName takes the name from the Content-Disposition header, the url and the
            // MIME type, and that name serves as both the file in the public Downloads folder and
            // the download's title.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(fileName);
            if (!StringUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            if (!StringUtils.isEmpty(userAgent)) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start an activity from a context that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
