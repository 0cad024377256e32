/*
 * Result handler for showDownloadDialog, created by AdItem.handleAdClickWithFallback. Confirming
 * starts the download and logs the caller's label; cancel and dismiss both log "download_cancel".
 * All events use the same category and ad id.
 */
package com.ss.android.newmedia.data;

import android.content.Context;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppRouter;

final class DownloadTipCallback implements DownloadTipListener {
	final String downloadUrl;
	/**
	 * Holds the caller's appName argument and passes it on as startDownload's second argument.
	 */
	final String packageName;
	final Context context;
	final String category;
	final String label;
	final long adId;

	DownloadTipCallback(final String downloadUrl, final String packageName, final Context context, final String category, final String label,
			final long adId) {
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.context = context;
		this.category = category;
		this.label = label;
		this.adId = adId;
	}
	
	@Override
	public void onCancel() {
	    EventLogger.onEvent(context, category, "download_cancel", adId, 0L);
	}

	@Override
	public void onConfirm() {
		AppRouter.startDownload(downloadUrl, packageName, context, true);
		EventLogger.onEvent(context, category, label, adId, 0L);
	}

	@Override
	public void onDismiss() {
	    EventLogger.onEvent(context, category, "download_cancel", adId, 0L);
	}
}
