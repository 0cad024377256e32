/*
 * Dialog button that logs a video_alert_download event and then starts an app download through
 * AppRouter.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.R;
import com.ss.android.newmedia.AppRouter;

final class DownloadAppClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    DownloadAppClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.onEvent("video_alert_download");

        long id = AppRouter.downloadApp("http://short.example/ywb5/", activity.getString(R.string.app_name_baofeng), activity, true);
        // A negative id means the download did not start, so no download id is stored in the app
        // data.
        if (id >= 0) {
            activity.appData.setDownloadId(id);
        }
    }

}
