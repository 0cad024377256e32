package com.ss.android.article.c1007news;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ss.android.article.base.R;
import com.ss.android.newmedia.AppNoticeReceiver;
import com.ss.android.newmedia.BatchActionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a favourite made offline is sent once the connection is back; a notice alarm shows a notification that opens its link. */
public class BackgroundTest extends AppTest {

    @Test
    public void sendsOfflineActionsOnceOnlineAndShowsNotices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        near(main.getWindow().getDecorView(), "Weekly comic: the lost umbrella", R.id.popicon).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.favor_layout).performClick();
        settle();
        assertTrue(server.requests("/2/article/item_action/").isEmpty());

        // the connection comes back: the system's broadcast starts the service that sends the queue
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatchActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BatchActionService.class, started).create().startCommand(0, 1);
        waitUntil("the favourite sent", () -> server.favourites(0).contains(1011L));
        assertEquals("repin", server.requests("/2/article/item_action/").get(0).params.get("action"));

        // a notice's alarm comes: its notification shows, and tapping it opens the notice's link
        app.sendBroadcast(new Intent(app, AppNoticeReceiver.class).setData(Uri.parse("app://app.example/alarm/3"))
                .putExtra("id", 3).putExtra("text", "Lake boats return after repairs").putExtra("open_url", "snssdk1007://detail?groupid=1008"));
        ShadowLooper.idleMainLooper();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notices).getNotification("app_notice", 3);
        assertEquals("Lake boats return after repairs", shadowOf(notice).getContentText());
        notice.contentIntent.send();
        settle();
        assertEquals("snssdk1007://detail?groupid=1008", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
