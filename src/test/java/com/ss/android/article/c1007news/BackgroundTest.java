/*
 * Follows the app's background paths in one run. A favourite sent to a temporary local HttpServer
 * that answers with an error stays queued. A favourite made while the network reads as
 * disconnected is not sent. Restoring the network and broadcasting the change starts
 * BatchActionService, which sends both. An AppNoticeReceiver broadcast then posts a notification
 * whose content intent opens the notice's link. Pausing the main activity schedules a reminder
 * alarm unless notices are off. ss.api.base is switched to the refusing server and back, so the
 * steps depend on this order.
 */
package com.ss.android.article.c1007news;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ss.android.newmedia.AppNoticeReceiver;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BatchActionService;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A favourite made offline, or refused by the server, is sent once the connection is back; a notice alarm shows a notification that opens its link. */
public class BackgroundTest extends AppTest {

    /**
     * Counts only the scheduled alarms whose pending intent targets AppNoticeReceiver, ignoring
     * any other alarms the app sets.
     */
    private static long reminders(AlarmManager alarms) {
        return shadowOf(alarms).getScheduledAlarms().stream().filter(alarm -> AppNoticeReceiver.class.getName().equals(
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())).count();
    }

    @Test
    public void sendsOfflineActionsOnceOnlineAndShowsNotices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        // a favourite that the server refuses stays queued
        AtomicInteger refusals = new AtomicInteger();
        // Binds to loopback on port 0 to get a free port, which is read back through getAddress().
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            // Status 200 with an error body, so the refusal comes from the JSON content, not from
            // the HTTP status.
            byte[] error = "{\"message\":\"error\",\"data\":{\"name\":\"invalid_action\"}}".getBytes();
            exchange.sendResponseHeaders(200, error.length);
            exchange.getResponseBody().write(error);
            exchange.close();
            // The count rises only after the reply is closed, so the wait below ends once the app
            // has its answer.
            refusals.incrementAndGet();
        });
        refusing.start();
        System.setProperty("ss.api.base", "http://127.0.0.1:" + refusing.getAddress().getPort());
        favour(main.getWindow().getDecorView(), "Weekly comic: the lost umbrella");
        waitUntil("the refused favourite", () -> refusals.get() > 0);
        // The app is pointed back at the main server before the refusing one stops.
        System.setProperty("ss.api.base", server.baseUrl());
        refusing.stop(0);

        // one made offline is not sent
        viewWithText(main.getWindow().getDecorView(), "Hot").performClick();
        waitUntil("the hot feed", () -> texts(main).contains("Rainy season starts early in the south"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so that it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A DISCONNECTED wifi info makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        favour(main.getWindow().getDecorView(), "Rainy season starts early in the south");
        settle();
        // The main server received no item_action request: the offline favourite was only queued,
        // and the refused one went to the other server.
        assertTrue(server.requests("/2/article/item_action/").isEmpty());

        // the connection comes back: the system's broadcast starts the service that sends the queue
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The broadcast only records a service start; the intent is read back, and the service is
        // built and started by hand.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatchActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BatchActionService.class, started).create().startCommand(0, 1);
        // The server must list both queued favourites, the refused one and the offline one.
        waitUntil("the favourites sent", () -> server.favourites(0).containsAll(List.of(1011L, 1002L)));
        assertEquals("repin", server.requests("/2/article/item_action/").get(0).params.get("action"));

        // a notice's alarm comes: its notification shows, and tapping it opens the notice's link
        app.sendBroadcast(new Intent(app, AppNoticeReceiver.class).setData(Uri.parse("app://app.example/alarm/3"))
                .putExtra("id", 3).putExtra("text", "Lake boats return after repairs").putExtra("open_url", "snssdk1007://detail?groupid=1008"));
        ShadowLooper.idleMainLooper();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the tag app_notice and the id 3 passed in the
        // broadcast.
        Notification notice = shadowOf(notices).getNotification("app_notice", 3);
        assertEquals("Lake boats return after repairs", shadowOf(notice).getContentText());
        // Sending the content intent acts as a tap, and settle lets the resulting activity start
        // run.
        notice.contentIntent.send();
        settle();
        assertEquals("snssdk1007://detail?groupid=1008", shadowOf(app).getNextStartedActivity().getDataString());

        // leaving the app sets the reminder's alarm, unless notices are off
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        controller.pause();
        // Pausing the main activity schedules exactly one reminder alarm.
        assertEquals(1, reminders(alarms));
        controller.resume();
        // With notices off, the count drops from 1 to 0, so the earlier alarm doesn't survive the
        // resume and the second pause.
        BaseAppData.getInstance().setNotifyEnabled(false);
        controller.pause();
        assertEquals(0, reminders(alarms));
    }
}
