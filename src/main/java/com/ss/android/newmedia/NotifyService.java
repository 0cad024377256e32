/*
 * Registers the app's notice channel, and sets or cancels a one-shot alarm that broadcasts to
 * AppNoticeReceiver. onAppPause schedules the alarm period seconds from now, and cancelAlert
 * removes it. Both build the same PendingIntent, so the cancel finds the alarm that onAppPause
 * set, and a second pause replaces the first alarm instead of adding another.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's own notices: their notification channel, and the reminder that it schedules when the
 * user leaves the app (after the server's "notify_fresh_period" seconds, unless the server closed
 * these alerts or the user turned notices off). The alarm goes to AppNoticeReceiver.
 */
public class NotifyService {
    public static final String CHANNEL_ID = "app_notice";
    static final int ALERT_ID = 1;

    /**
     * Creating a channel whose id already exists does not make a second one, so init can run at
     * every start.
     */
    public static void init(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static void onAppPause(Activity activity) {
        BaseAppData appData = BaseAppData.getInstance();
        int period = appData.getNotifyFreshPeriod();
        if (period <= 0 || !appData.isNotifyEnabled() || appData.closeActivePushAlert) {
            return;
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; a period of 600 fires ten minutes from now, and 1000L
        // keeps the product in long arithmetic.
        alarms.set(AlarmManager.RTC, System.currentTimeMillis() + period * 1000L,
                alertIntent(activity.getApplicationContext()));
    }

    /** The user is back: the reminder is not needed any more. */
    static void cancelAlert(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(alertIntent(context.getApplicationContext()));
    }

    private static PendingIntent alertIntent(Context context) {
        Intent intent = new Intent(context, AppNoticeReceiver.class);
        // The data uri and the request code ALERT_ID identify the PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the text extra on an existing one.
        intent.setData(Uri.parse("app://app.example/alarm/" + ALERT_ID));
        intent.putExtra("id", ALERT_ID);
        intent.putExtra("text", context.getString(R.string.notify_active_alert));
        return PendingIntent.getBroadcast(context, ALERT_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
