/*
 * Covers the list rules of the two launcher widgets. A loopback HTTP server that answers 500 to
 * everything counts the calls made while the DX widget fails its first load. The system property
 * ss.api.base then points the app back at the normal server for the paging checks. dxWidget runs
 * any pending client service starts and applies the remote views held for widget 9, so every read
 * of the widget reflects its latest update. For the 91 widget, its service is bound by hand and
 * the looper is advanced in six-hour steps until two more feed requests arrive.
 */
package com.ss.android.article.c1007news;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dianxinos.launcher2.dxwidget.DXWidgetProvider;
import com.dianxinos.launcher2.dxwidget.d;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article91WidgetService;
import com.ss.android.article.base.app.ArticleWidgetClientService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher widgets' list rules: a failed first load retried four times at most, four articles a page, the timed refresh. */
public class WidgetRulesTest extends AppTest {

    /**
     * The test's application; service starts are read from its shadow and service binds are
     * stubbed on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the DX launcher shows for its widget 9, once the client services it was asked to start have run. */
    private View dxWidget() {
        // Started services are drained from the shadow's queue one at a time; only client service
        // starts are run, each on a fresh service with flags 0 and start id 1.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(ArticleWidgetClientService.class.getName())) {
                Robolectric.buildService(ArticleWidgetClientService.class, started).create().startCommand(0, 1);
            }
        }
        // Before any update there are no views for widget 9, so an empty frame is returned in
        // their place.
        return d.getInstance().getViews(9) == null ? new FrameLayout(app) : d.getInstance().getViews(9).apply(app, new FrameLayout(app));
    }

    @Test
    public void launcherWidgetsRetryPageAndRefresh() throws Exception {
        AtomicInteger failedCalls = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            failedCalls.incrementAndGet();
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("ss.api.base", "http://127.0.0.1:" + failing.getAddress().getPort());
        d.getInstance().bind(9, new ComponentName(app, DXWidgetProvider.class));
        new DXWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {9}));
        waitUntil("the error", () -> dxWidget().findViewById(R.id.error_info).getVisibility() == View.VISIBLE);
        settle();
        failing.stop(0);
        // Five calls are the first load and its four retries.
        assertEquals(5, failedCalls.get());

        // the user's refresh: four articles a page, paged to the last page and back
        System.setProperty("ss.api.base", server.baseUrl());
        dxWidget().findViewById(R.id.refresh).performClick();
        waitUntil("the first page", () -> texts(dxWidget()).contains("Space station crew finishes a six-hour walk"));
        // Four articles a page with four texts each, plus three other texts on the widget: 4 * 4 +
        // 3 = 19.
        assertEquals(4 * 4 + 3, texts(dxWidget()).size());
        assertFalse(dxWidget().findViewById(R.id.backward).isEnabled());
        dxWidget().findViewById(R.id.forward).performClick();
        assertTrue(texts(dxWidget()).contains("A new phone with a week of battery"));
        // The loop stops at page 20 at most, so a forward button that stays enabled cannot keep
        // the test running.
        for (int page = 2; page < 20 && dxWidget().findViewById(R.id.forward).isEnabled(); page++) {
            dxWidget().findViewById(R.id.forward).performClick();
        }
        assertFalse(dxWidget().findViewById(R.id.forward).isEnabled());
        dxWidget().findViewById(R.id.backward).performClick();
        // After one step back from the last page, forward is enabled again.
        assertTrue(dxWidget().findViewById(R.id.forward).isEnabled());

        // the 91 widget asks its service for the list again when its refresh time comes
        Article91WidgetService service91 = Robolectric.buildService(Article91WidgetService.class).create().get();
        // Bind requests for the 91 service receive this binder, since Robolectric does not bind
        // services by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Article91WidgetService.class), service91.onBind(null));
        int loads = server.requests("/2/all/recent/").size();
        // Inflating the layout is the only step that creates the 91 widget here; its refresh is
        // then seen only through the server log.
        View widget91 = LayoutInflater.from(app).inflate(R.layout.article91_widget, new FrameLayout(app), false);
        waitUntil("the 91 widget's refresh", () -> {
            // Each poll moves the clock six hours so timed refreshes come due; the wait ends when
            // there are exactly two more feed requests than before the widget was inflated.
            ShadowLooper.idleMainLooper(6, TimeUnit.HOURS);
            return server.requests("/2/all/recent/").size() == loads + 2;
        });
    }
}
