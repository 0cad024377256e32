/*
 * Answers the buttons of an ad download prompt for an EmbeddedAdItem, logging each choice under
 * the given label and ad id.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.data.DownloadConfirmListener;

class DownloadActionCallback implements DownloadConfirmListener
{
    final EmbeddedAdItem owner;
    final Context context;
    final String label;
    final long adId;

    DownloadActionCallback(EmbeddedAdItem embAdItem, Context context, String label, long adId)
    {
        this.owner = embAdItem;
        this.context = context;
        this.label = label;
        this.adId = adId;
    }

    @Override
    public void onDownloadDetail()
    {
        // With no web URL there is no detail page to open, so the choice is logged as a cancel.
        if (StringUtils.isEmpty(owner.webUrl))
        {
            EventLogger.onEvent(context, label, "download_cancel", adId, 0L);
        }
        else
        {
            owner.openInBrowser(context);
            EventLogger.onEvent(context, label, "download_detail", adId, 0L);
        }
    }

    @Override
    public void onDownloadConfirm()
    {
        // The confirm event is logged before the download starts, and alert_download after it.
        EventLogger.onEvent(context, label, "download_confirm", adId, 0L);
        AppRouter.startDownload(owner.downloadUrl, owner.packageName, context, true);
        EventLogger.onEvent(context, label, "alert_download", adId, 0L);
    }

    @Override
    public void onDownloadCancel()
    {
        EventLogger.onEvent(context, label, "download_cancel", adId, 0L);
    }
}
