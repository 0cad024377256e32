/*
 * Download-button handler from AdItem.handleClick, which adds this button only for a non-empty
 * downloadUrl. It always starts the download, then logs "tips_alert_install" only when the item's
 * id is above 0.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppRouter;

class InstallClickListener implements DialogInterface.OnClickListener {
	final AdItem adItem;
	final Context context;
	
	InstallClickListener(final AdItem adItem, final Context context) {
		this.adItem = adItem;
		this.context = context;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      AppRouter.startDownload(adItem.downloadUrl, adItem.appName, context, true);
      if (adItem.id > 0L) {
        EventLogger.onEvent(context, "notify", "tips_alert_install", adItem.id, 0L);
      }
    }
}
