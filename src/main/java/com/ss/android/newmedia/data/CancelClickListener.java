/*
 * Negative-button handler for the dialog built in AdItem.handleClick. It only logs
 * "tips_alert_cancel" under "notify", and only when the item's id is above 0.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AdItem adItem;
	final Context context;
	
	CancelClickListener(final AdItem adItem, final Context context) {
		this.adItem = adItem;
		this.context = context;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      if (adItem.id > 0L) {
        EventLogger.onEvent(context, "notify", "tips_alert_cancel", adItem.id, 0L);
      }
    }
}
