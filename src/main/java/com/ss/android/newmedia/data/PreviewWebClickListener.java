/*
 * Web-button handler from AdItem.handleClick, which adds this button only when webUrl is
 * non-empty. An http or https link opens in the in-app BrowserActivity; any other scheme goes to
 * an ACTION_VIEW intent.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.activity.BrowserActivity;

class PreviewWebClickListener implements DialogInterface.OnClickListener {
    final AdItem adItem;
    final Context context;

    PreviewWebClickListener(final AdItem adItem, final Context context) {
        this.adItem = adItem;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A failed launch is swallowed, so the preview event below is still logged when the id is
        // above 0.
        try {
            Intent intent = null;
            if ((adItem.webUrl.startsWith("http://")) || (adItem.webUrl.startsWith("https://"))) {
                intent = new Intent(context, BrowserActivity.class);
                intent.setData(Uri.parse(adItem.webUrl));
                context.startActivity(intent);
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(adItem.webUrl));
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }

        if (adItem.id > 0L) {
            EventLogger.onEvent(context, "notify", "tips_alert_preview", adItem.id, 0L);
        }
    }
}
