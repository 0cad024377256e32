/*
 * Runs each widget path end to end against the test server. The system widget goes through its
 * update broadcast and list service, the 91 widget through inflating its view with its service
 * bound in, and the DX widget through its provider and client service. A tap on a 91 row is then
 * followed through the link router to the detail screen.
 */
package com.ss.android.article.c1007news;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import com.dianxinos.launcher2.dxwidget.DXWidgetProvider;
import com.dianxinos.launcher2.dxwidget.d;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.app.Article91WidgetService;
import com.ss.android.article.base.app.ArticleWidgetClientService;
import com.ss.android.article.base.app.ArticleWidgetProvider;
import com.ss.android.article.base.app.ArticleWidgetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget, the 91 launcher widget (whose row opens its article) and the DX launcher widget list the newest articles. */
public class WidgetTest extends AppTest {

    @Test
    public void widgetsListTheNewestArticles() {
        Application app = RuntimeEnvironment.getApplication();
        // The first row's texts in order. Row 0 is compared with the whole list, while the two
        // launcher checks only need each text somewhere in their views.
        List<String> newest = Arrays.asList("Space station crew finishes a six-hour walk", "Science Daily", "2 comments", "20 minutes ago");

        // the system's widget: the update broadcast, then the list service that fills its rows
        ComponentName provider = new ComponentName(app, ArticleWidgetProvider.class);
        // Registers id 7 as a placed widget of this provider in Robolectric's manager, so the
        // update below has a widget to fill.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        waitUntil("the widget's list", () -> server.requests("/2/all/recent/").size() == 1);
        settle();
        Intent adapter = new Intent(app, ArticleWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(ArticleWidgetService.class, adapter).create().get().onGetViewFactory(adapter);
        // onCreate must come before the count and rows are read, as a RemoteViewsFactory expects.
        rows.onCreate();
        assertTrue(rows.getCount() > 4);
        assertEquals(newest, texts(rows.getViewAt(0).apply(app, new FrameLayout(app))));

        // the 91 launcher inflates the widget's view, which binds its list service
        Article91WidgetService service91 = Robolectric.buildService(Article91WidgetService.class).create().get();
        // Robolectric hands this binder to any bindService call for that component, so the
        // inflated view reaches this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Article91WidgetService.class), service91.onBind(null));
        View widget91 = LayoutInflater.from(app).inflate(R.layout.article91_widget, new FrameLayout(app), false);
        waitUntil("the 91 widget's list", () -> {
            // A ListView makes its rows only when it is measured and laid out, so each try lays
            // the widget out at 480 by 800 before reading its texts.
            widget91.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            widget91.layout(0, 0, 480, 800);
            return texts(widget91).containsAll(newest);
        });
        // a tap on its row opens the article through the app's link router
        clickRow(widget91, "Space station crew finishes a six-hour walk");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        // The first router run only starts the router again; that second run is the one that opens
        // the detail screen.
        AdsAppActivity routerInItsTask = Robolectric.buildActivity(AdsAppActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        Intent detail = shadowOf(routerInItsTask).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra gives the default 0 when item_id is absent, so a missing id fails here too.
        assertEquals(1001L, detail.getLongExtra("item_id", 0));

        // the DX launcher places a widget and sends its update to its provider, which starts the client service
        d launcher = d.getInstance();
        launcher.bind(9, new ComponentName(app, DXWidgetProvider.class));
        new DXWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {9}));
        waitUntil("the DX widget's page", () -> {
            // Robolectric only records started services. Each poll therefore takes the next one
            // and, if it is the client service, runs its start command, which routes the update to
            // b().
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(ArticleWidgetClientService.class.getName())) {
                Robolectric.buildService(ArticleWidgetClientService.class, started).create().startCommand(0, 1);
            }
            // getViews stays null until the client service has shown views for id 9.
            return launcher.getViews(9) != null && texts(launcher.getViews(9).apply(app, new FrameLayout(app))).containsAll(newest);
        });
    }
}
