/*
 * Checks the rules of the offline queue. Three favourite taps are made while offline, the third
 * undoing the first, and all stay queued. A run against a closed port keeps all three. A run
 * against the test server sends them oldest first and empties the queue. connectionBack() does
 * what the system would: it broadcasts the change, builds or reuses the service from the recorded
 * intent, and waits until the service stops itself.
 */
package com.ss.android.article.c1007news;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BatchActionService;
import com.ss.android.sdk.ListType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The offline queue's rules: kept while the server can't be reached, then sent oldest first and emptied. */
public class BatchActionRulesTest extends AppTest {

    private ServiceController<BatchActionService> service;

    /** The system tells the app the connection is back and runs the service it starts (anew once it stopped itself). */
    private void connectionBack() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        // A new service is built the first time and after each self-stop; otherwise the running
        // one receives the new command.
        if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
            service = Robolectric.buildService(BatchActionService.class, started).create();
        }
        service.withIntent(started).startCommand(0, 1);
        // The self-stop marks the end of one pass over the queue, whether or not sending
        // succeeded.
        waitUntil("the service stopping itself", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static int queued() {
        // Reads up to 20 pending actions from the article handler, well above the 3 this test
        // queues.
        return BaseAppData.getInstance().getCellHandler(ListType.ARTICLE).getPendingActions(20).size();
    }

    @Test
    public void queuedActionsWaitForTheServerAndGoOutInOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(screen, "Hot").performClick();
        waitUntil("the hot feed", () -> texts(main).contains("Rainy season starts early in the south"));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        favour(screen, "Space station crew finishes a six-hour walk");
        favour(screen, "Rainy season starts early in the south");
        favour(screen, "Space station crew finishes a six-hour walk");
        // Three taps queue three actions: undoing a favourite adds an action instead of removing
        // the earlier one.
        assertEquals(3, queued());

        // online, but the server can't be reached: the queue stays
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Binds a free port and closes it at once, so the address then refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ss.api.base", "http://127.0.0.1:" + closed.getLocalPort());
        }
        connectionBack();
        // With the connection refused, all three actions stay queued.
        assertEquals(3, queued());

        // the next time it goes out oldest first (the undone favourite last) and is emptied
        System.setProperty("ss.api.base", server.baseUrl());
        connectionBack();
        List<String> sent = new ArrayList<>();
        server.requests("/2/article/item_action/").forEach(request -> sent.add(request.params.get("action") + " " + request.params.get("group_id")));
        // The order matches the taps: 1001 favourited, 1002 favourited, then 1001 undone.
        assertEquals(List.of("repin 1001", "repin 1002", "unrepin 1001"), sent);
        // Net result: only 1002 stays favourited.
        assertEquals(List.of(1002L), server.favourites(0));
        assertEquals(0, queued());
    }
}
