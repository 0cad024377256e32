/*
 * Exercises the feed on the launcher: the default tab's first article, the switch to the Tech tab,
 * a pull-to-refresh made of raw touch events, and the page loaded when the All list is scrolled to
 * its end. The server's request log for /2/all/recent/ is the shared record. Its size taken before
 * an action marks where that action's request lands. The params of that request show the cursor
 * that was sent: min_behot_time for a refresh, max_behot_time for the next page. The list helper
 * reaches a tab's list through the fragment tagged cate_ plus its category.
 */
package com.ss.android.article.c1007news;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.activity.ArticleRecentFragment;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The launcher shows the category tabs over the feed loaded from the server; a tab shows its
 * category, a pull refreshes it from its newest article, and the end of a long list loads the next
 * page below its oldest one.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsCategoriesOverTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed's first article", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        assertTrue(texts(activity).contains("Tech"));
        assertTrue(server.requests("/2/all/recent/").size() > 0);

        viewWithText(activity.getWindow().getDecorView(), "Tech").performClick();
        waitUntil("the tech tab", () -> texts(activity).contains("A new phone with a week of battery"));
        assertFalse(texts(activity).contains("Weekly comic: the lost umbrella"));
        PullToRefreshListView pull = list(activity, "news_tech");
        // the app refuses a pull while the tab still loads (its first page or the next one)
        ArticleRecentFragment tech = (ArticleRecentFragment) activity.getSupportFragmentManager().findFragmentByTag("cate_news_tech");
        // Settling first lets queued work start its load before the flags are read; otherwise the
        // wait could pass before the load has even begun.
        settle();
        waitUntil("the tech tab's load to end", () -> !tech.isLoading() && !pull.i());

        // Recording the log size now makes the request at index before the one this pull causes.
        int before = server.requests("/2/all/recent/").size();
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y coordinate at x 100 with one timestamp: down at 10, a
        // small move to 60, a long drag to 400 and the release there, 390 pixels of travel in all.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        waitUntil("the refresh", () -> server.requests("/2/all/recent/").size() > before && !pull.i());
        NewsServer.Request refresh = server.requests("/2/all/recent/").get(before);
        assertEquals("news_tech", refresh.params.get("category"));
        // A positive min_behot_time shows the refresh asked for articles newer than the newest one
        // already shown.
        assertTrue(Long.parseLong(refresh.params.get("min_behot_time")) > 0);

        viewWithText(activity.getWindow().getDecorView(), "All").performClick();
        waitUntil("the first page of all", () -> texts(activity).contains("Space station crew finishes a six-hour walk"));
        settle();
        ListView all = list(activity, "__all__").getRefreshableView();
        // The selection near the end is repeated on every poll, because the list may not be ready
        // on the first one and the end moves once the next page arrives.
        waitUntil("the next page", () -> {
            all.setSelection(all.getCount() - 2);
            return texts(all).contains("Snow festival builds a palace of ice");
        });
        List<NewsServer.Request> pages = server.requests("/2/all/recent/");
        // The last logged request is the next-page call; a positive max_behot_time shows it was
        // bounded below the oldest article shown.
        NewsServer.Request next = pages.get(pages.size() - 1);
        assertEquals("__all__", next.params.get("category"));
        assertTrue(Long.parseLong(next.params.get("max_behot_time")) > 0);
    }

    /**
     * Looks up the tab's fragment by tag cate_ plus the category and casts its listview; it throws
     * if that tab's fragment has not been created or has no view yet.
     */
    private static PullToRefreshListView list(MainActivity activity, String category) {
        View page = activity.getSupportFragmentManager().findFragmentByTag("cate_" + category).getView();
        return (PullToRefreshListView) page.findViewById(com.ss.android.article.base.R.id.listview);
    }
}
