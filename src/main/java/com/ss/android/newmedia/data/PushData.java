/*
 * Carries one notice through three steps: parse fills the fields from a receiver intent,
 * showNotification posts it with a content intent that broadcasts the id and link back to
 * AppNoticeReceiver, and open starts the screen for the link when that broadcast arrives. The id
 * serves as notification id, PendingIntent request code and part of the notify intent's data, so
 * distinct ids stay separate while a repeated id replaces the earlier notice.
 */
package com.ss.android.newmedia.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppNoticeReceiver;
import com.ss.android.newmedia.NotifyService;
import com.ss.android.sdk.activity.BrowserActivity;

/**
 * A notice that the app shows in the notification bar: read from the intent that AppNoticeReceiver
 * gets (extras "id", "title", "text", "open_url"), shown with an alarm intent
 * (app://app.example/alarm/...) and opened with the notify intent (app://app.example/notify/...)
 * that its notification sends back to the receiver.
 */
public class PushData {
    public int id;
    public String title;
    public String text;
    public String openUrl;

    /** An alarm needs a text to show; a notify intent needs nothing more than its data. */
    public boolean parse(Intent intent, boolean alarm) {
        if (intent == null) {
            return false;
        }
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        openUrl = intent.getStringExtra("open_url");
        // Fields are filled even when false is returned; for example an alarm intent with no text
        // fails, while a notify intent with no text succeeds.
        return !alarm || !StringUtils.isEmpty(text);
    }

    public void showNotification(Context context, NotificationManager manager) {
        Intent notify = new Intent(context, AppNoticeReceiver.class);
        // Distinct data per id keeps the pending intents from matching each other, since extras
        // are not compared; FLAG_UPDATE_CURRENT refreshes the extras when an id is shown again.
        notify.setData(Uri.parse("app://app.example/notify/" + id));
        notify.putExtra("id", id);
        notify.putExtra("open_url", openUrl);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notify,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 0 means the application declares no icon, and a system chat icon is used instead.
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context, NotifyService.CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(StringUtils.isEmpty(title)
                        ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The fixed tag together with the id identifies the notification, so a repeated id
        // replaces it in place.
        manager.notify("app_notice", id, notification);
    }

    /** Opens the notice's url: web pages in the app's browser, other links by their scheme. */
    public void open(Context context) {
        Intent intent;
        // No link opens the app's launch screen.
        if (StringUtils.isEmpty(openUrl)) {
            intent = IntentUtils.getLaunchIntent(context, context.getPackageName());
        } else if (openUrl.startsWith("http://") || openUrl.startsWith("https://")) {
            intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(openUrl));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            // Restricted to this package so only the app's own activities can take other schemes.
            intent.setPackage(context.getPackageName());
        }
        // Only the launch branch can leave the intent null; the other two always create one.
        if (intent == null) {
            return;
        }
        intent.putExtra("from_notification", true);
        // Needed because the context may be a receiver or the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
