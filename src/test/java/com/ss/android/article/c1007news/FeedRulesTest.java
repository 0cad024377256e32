/*
 * Calls ArticleListRequest.loadArticleList directly on hand-built FeedRequest objects against the
 * test server. It then reads the outcome from the request's fields: items, cursors, isFinished,
 * fromCache, pageIndex, pageOffset, hasNewItems and errorCode. The load helper asserts that the
 * call returns true, so it is used only where a load must succeed; the error cases call
 * loadArticleList themselves. The order of steps matters, because the stored-list reads depend on
 * the pages fetched just before having been saved. The last part moves to MainActivity to check
 * which feed titles are enabled before and after one is opened.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.FeedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the feed's list requests (ArticleListRequest): paging cursors, the stored pages read
 * back from the database (a city's local news apart from another's), search paging, and the
 * server's error answers; the feed's read state.
 */
public class FeedRulesTest extends AppTest {

    /**
     * Builds a request with id 1 from the category, cache flag, the two cursors, a count and a
     * city. The other constructor arguments stay fixed for every call here.
     */
    private static FeedRequest load(String category, boolean cache, long above, long below, int count, String city) {
        FeedRequest request = new FeedRequest(1, category, false, above, below, count, cache, false, null, city);
        assertTrue(ArticleListRequest.loadArticleList(RuntimeEnvironment.getApplication(), request));
        return request;
    }

    /**
     * Collects groupId in the request's item order, so the list assertions also check order.
     */
    private static List<Long> ids(FeedRequest request) {
        List<Long> ids = new ArrayList<Long>();
        for (ArticleItem item : request.items) {
            ids.add(item.article.groupId);
        }
        return ids;
    }

    /** The feed's shown titles that are enabled (unread) or not, after a layout pass at 480x800 binds the rows again. */
    private static List<String> titles(View root, boolean enabled) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<String>();
        for (String text : texts(root)) {
            TextView view = viewWithText(root, text);
            // Only views with id item_title count, so source names and other row texts are left
            // out.
            if (view.getId() == R.id.item_title && view.isEnabled() == enabled) {
                out.add(text);
            }
        }
        return out;
    }

    @Test
    public void pagingCursorsStoredPagesSearchErrorsAndReadState() {
        Context context = RuntimeEnvironment.getApplication();
        // Pages below the oldest article of the last one: minCursor is the newest time, maxCursor
        // the oldest, until the server has no more.
        FeedRequest first = load("news_world", false, 0, 0, 4, null);
        assertEquals(List.of(1012L, 1013L, 1014L, 1015L), ids(first));
        // minCursor is the first item's behotTime and maxCursor the fourth's. Each next page
        // passes the previous maxCursor as its lower bound.
        assertEquals(first.items.get(0).behotTime, first.minCursor);
        assertEquals(first.items.get(3).behotTime, first.maxCursor);
        assertFalse(first.isFinished);
        FeedRequest second = load("news_world", false, 0, first.maxCursor, 4, null);
        assertEquals(List.of(1016L, 1017L, 1018L, 1019L), ids(second));
        FeedRequest last = load("news_world", false, 0, second.maxCursor, 4, null);
        assertEquals(List.of(1020L, 1021L), ids(last));
        // The third call asks for four items but gets two, so isFinished turns true there.
        assertTrue(last.isFinished);
        // Nothing is newer than the top of the first page.
        assertTrue(load("news_world", false, first.minCursor, 0, 4, null).items.isEmpty());

        // The stored list comes back from the top, newest first, without asking the server.
        int sent = server.requests("/2/all/recent/").size();
        // A single read of up to 20 returns all ten ids from the three server pages. The count of
        // /2/all/recent/ requests is compared before and after this read.
        FeedRequest stored = load("news_world", true, 0, 0, 20, null);
        assertTrue(stored.fromCache);
        assertEquals(List.of(1012L, 1013L, 1014L, 1015L, 1016L, 1017L, 1018L, 1019L, 1020L, 1021L), ids(stored));
        assertEquals(sent, server.requests("/2/all/recent/").size());

        // A city's local news is stored apart: another city's list is not taken from it.
        assertEquals(List.of(1009L), ids(load("news_local", false, 0, 0, 20, "Ningbo")));
        // A stored read for a city whose list was never fetched goes to the server, so fromCache
        // is false and only that city's item comes back. The earlier city's stored read still
        // gives only its own item.
        FeedRequest hangzhou = load("news_local", true, 0, 0, 20, "Hangzhou");
        assertFalse(hangzhou.fromCache);
        assertEquals(List.of(1008L), ids(hangzhou));
        assertEquals(List.of(1009L), ids(load("news_local", true, 0, 0, 20, "Ningbo")));

        // Search pages: pageIndex is the total, pageOffset the count of this page.
        FeedRequest search = new FeedRequest(1, "Daily Tech Notes", 0, 1, null);
        assertTrue(ArticleListRequest.loadArticleList(context, search));
        assertEquals(List.of(1003L), ids(search));
        assertEquals(2, search.pageIndex);
        assertTrue(search.hasNewItems);
        search = new FeedRequest(2, "Daily Tech Notes", search.pageOffset, 1, null);
        assertTrue(ArticleListRequest.loadArticleList(context, search));
        assertEquals(List.of(1004L), ids(search));
        assertFalse(search.hasNewItems);

        // Error answers: an empty search, an unknown media account, the favourites of nobody.
        FeedRequest empty = new FeedRequest(3, " ", 0, 20, null);
        assertFalse(ArticleListRequest.loadArticleList(context, empty));
        assertEquals(18, empty.errorCode);
        FeedRequest media = new FeedRequest(4, 0, 0, 20, 0, 999);
        assertFalse(ArticleListRequest.loadArticleList(context, media));
        assertEquals(18, media.errorCode);
        FeedRequest favourites = new FeedRequest(5, false, 0, 0, 20, false, 0);
        assertFalse(ArticleListRequest.loadArticleList(context, favourites));
        assertEquals(105, favourites.errorCode);

        // The feed's read state: the rows' details are preloaded, and their titles stay unread.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(root, "Hot").performClick();
        String title = "Space station crew finishes a six-hour walk";
        waitUntil("the hot feed", () -> texts(main).contains(title));
        // At least four content requests must be recorded before any row is tapped, so the details
        // were fetched ahead of time.
        waitUntil("the preload", () -> server.requests("/2/article/content/").size() >= 4);
        settle();
        // Before anything is opened, the title is enabled and no title is disabled.
        assertTrue(titles(root, true).contains(title));
        assertEquals(List.of(), titles(root, false));

        // main is paused while the detail screen runs and resumed after finish, so the feed
        // rebinds its rows on return.
        near(root, title, R.id.item_layout).performClick();
        controller.pause();
        DetailActivity detail = next(main, DetailActivity.class);
        waitUntil("the article", () -> shadowOf((WebView) detail.findViewById(R.id.top_webview)).getLastLoadDataWithBaseURL() != null);
        detail.finish();
        controller.resume();
        settle();
        // Only the opened title turns disabled, and every other title stays enabled.
        assertEquals(List.of(title), titles(root, false));
    }
}
