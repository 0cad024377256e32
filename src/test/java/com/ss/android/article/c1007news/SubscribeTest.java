/*
 * Edits the subscribed categories in the editor and checks the result in three places: the
 * launcher's tab strip, the category preferences and the server's set_category record. The
 * launcher is paused while the editor runs and resumed only after the editor is destroyed, in the
 * order a real return would take, so it rebuilds its tabs on resume. The drag is built from raw
 * touch events on the my_category grid around a long click on the Finance label.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.SubscribeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category editor subscribes Finance, unsubscribes Sports and drags Finance in front of
 * Hot; the feed's tabs follow, and the choice is stored and sent to the server (set_category).
 */
public class SubscribeTest extends AppTest {

    @Test
    public void editedCategoriesReachTheTabsTheStoreAndTheServer() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        waitUntil("the feed", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        activity.findViewById(R.id.icon_category).performClick();
        // Pausing the launcher before building the editor follows the order Android gives when one
        // activity starts over another.
        main.pause();
        ActivityController<SubscribeActivity> editor = Robolectric.buildActivity(SubscribeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        View root = editor.get().getWindow().getDecorView();
        // Finance is clicked to add it and Sports to remove it; settle lets the grids update
        // before the next label is looked up.
        viewWithText(root, "Finance").performClick();
        settle();
        viewWithText(root, "Sports").performClick();
        settle();

        ViewGroup mine = (ViewGroup) editor.get().findViewById(R.id.my_category);
        View finance = viewWithText(mine, "Finance");
        View hot = viewWithText(mine, "Hot");
        long t = SystemClock.uptimeMillis();
        // The down event lands five pixels inside Finance's label, so the grid records where the
        // touch began before the long click starts the drag.
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, finance.getLeft() + 5, finance.getTop() + 5, 0));
        finance.performLongClick();
        // The first move takes the touch from the pressed label to the grid, the next moves the label.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            mine.dispatchTouchEvent(MotionEvent.obtain(t, t, action, hot.getLeft() + 5, hot.getTop() + 5, 0));
        }
        // The drop was made on Hot's cell, so Finance is expected at index 1 of the grid's texts.
        assertEquals("Finance", texts(mine).get(1));

        editor.get().onBackPressed();
        // The editor goes through pause, stop and destroy before the launcher resumes, so whatever
        // it saves on leaving is written before the launcher reads it.
        editor.pause().stop().destroy();
        main.resume();
        settle();
        List<String> tabs = texts(activity.findViewById(R.id.topcategoryscroll));
        assertFalse(tabs.contains("Sports"));
        // Together the two index checks give the order Comics, Finance, Hot, with nothing between
        // them.
        assertEquals(tabs.indexOf("Comics") + 1, tabs.indexOf("Finance"));
        assertEquals(tabs.indexOf("Finance") + 1, tabs.indexOf("Hot"));

        String stored = activity.getSharedPreferences("category", Context.MODE_PRIVATE).getString("subscribe_list", null);
        JSONArray ids = new JSONArray(stored);
        assertEquals("news_finance", ids.getString(1));
        assertFalse(stored.contains("news_sports"));
        // set_category is sent in the background, so a longer limit of 20 is passed to the wait.
        waitUntil("set_category", 20, () -> !server.categoryChoices().isEmpty());
        // Both sides are parsed and reserialized, so the comparison ignores formatting differences
        // between the server's value and the stored string.
        assertEquals(ids.toString(), new JSONArray(server.categoryChoices().values().iterator().next()).toString());
    }
}
