/*
 * Drives the main screen under Robolectric against the test server to check the local tab's city
 * pick. It opens the local tab, clicks the city tip, picks a city from the list screen, and checks
 * that the tab is renamed and reloaded with that city's news. The city list activity is built by
 * hand from the intent the main screen started for a result, and its result is handed back by
 * hand. The steps run in this order: pause main, set up the list, click, deliver the result,
 * destroy the list, resume main. That is the lifecycle a device would run.
 */
package com.ss.android.article.c1007news;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.CityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local tab's city tip opens the city list that the server sent; picking Ningbo renames
 * the tab and reloads it with Ningbo's news only.
 */
public class CityTest extends AppTest {

    @Test
    public void pickedCityRenamesAndReloadsTheLocalTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // A known feed headline marks the moment the tab strip exists, so clicking the tab before
        // this could find no view.
        waitUntil("the feed", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        viewWithText(activity.getWindow().getDecorView(), "Hangzhou").performClick();
        waitUntil("the local tab", () -> texts(activity).contains("Lake boats return after repairs"));
        // before any pick the tab shows the news of the city it is named after
        assertFalse(texts(activity).contains("Port handles a record month"));
        // The server's city request must have gone out before the list opens, otherwise the list
        // could hold only the bundled cities and never show Ningbo.
        waitUntil("the city list", () -> !server.requests("/2/article/city/").isEmpty());

        ((View) activity.findViewById(R.id.tip_view).getParent()).performClick();
        // Robolectric records the for-result intent instead of launching anything; the list
        // activity is then built from this intent so it sees the same extras.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        main.pause();
        ActivityController<CityListActivity> cities = Robolectric.buildActivity(CityListActivity.class, started.intent).setup();
        ListView list = (ListView) cities.get().findViewById(R.id.listview);
        // Ningbo is a city of the server's list only (not of the bundled one).
        waitUntil("Ningbo in the list", () -> position(list, "Ningbo") >= 0);
        int ningbo = position(list, "Ningbo");
        // performItemClick needs a row view, so one is rendered through the adapter with a null
        // convertView, the same way position finds the index.
        list.performItemClick(list.getAdapter().getView(ningbo, null, list), ningbo, list.getItemIdAtPosition(ningbo));
        assertTrue(cities.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities.get()).getResultCode());

        // The result carries null data, so the test shows the chosen city reaches the main screen
        // without anything in the result intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        cities.pause().stop().destroy();
        main.resume();
        waitUntil("Ningbo's news only", () -> texts(activity).contains("Port handles a record month")
                && !texts(activity).contains("Lake boats return after repairs"));
        List<String> tabs = texts(activity.findViewById(R.id.topcategoryscroll));
        assertTrue(tabs.contains("Ningbo"));
        assertFalse(tabs.contains("Hangzhou"));
        // At least one recent-feed request must carry city=Ningbo, which proves the reload is
        // driven by the pick and not only by the cached tab.
        assertTrue(server.requests("/2/all/recent/").stream().anyMatch(r -> "Ningbo".equals(r.params.get("city"))));
    }

    /**
     * Renders every row with getView(i, null, list), including rows off screen, and returns the
     * first index whose texts contain the city, or -1 when none does; for a list whose third row
     * is Ningbo it returns 2.
     */
    private static int position(ListView list, String city) {
        for (int i = 0; i < list.getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(city)) {
                return i;
            }
        }
        return -1;
    }
}
