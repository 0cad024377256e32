/*
 * Checks where the detail screen gets an article from. Opening the article by its id alone must
 * fetch it from the server once, with its counters, related news and hot and recent comments.
 * Opening the same article from its row in the Tech feed must then show it with no further content
 * request. An id the server does not know must show a retry button that sends the request again.
 * The content-request count is a running total across these steps.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ss.android.article.base.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the detail screen's loading: an article opened by its id alone (as from related news)
 * comes from the server, with its related news and its hot and recent comments; the database then
 * keeps it, so its row in a feed opens it from there; one the server does not know offers a retry.
 */
public class DetailLoadRulesTest extends AppTest {

    static final String TITLE = "A new phone with a week of battery";

    private static DetailActivity open(long groupId) {
        Intent intent = new Intent().putExtra("view_single_id", true).putExtra("item_id", groupId);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Reads what Robolectric's WebView shadow recorded for the last loadDataWithBaseURL; before
     * any load the record is null, so the null check keeps the wait polling.
     */
    private static boolean shows(DetailActivity detail, String text) {
        WebView web = detail.findViewById(R.id.top_webview);
        return shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text);
    }

    /**
     * Counts content requests whose group_id param equals the id, compared as strings.
     */
    private static long contentRequests(long groupId) {
        return server.requests("/2/article/content/").stream().filter(r -> String.valueOf(groupId).equals(r.params.get("group_id"))).count();
    }

    @Test
    public void contentFromTheServerThenTheDatabaseAndAnUnknownArticle() {
        DetailActivity first = open(1003);
        waitUntil("the content", () -> shows(first, "last a full week") && texts(first).contains("Electric cars pass petrol cars in city sales"));
        // The screen's texts must include the counts 25 and 4 of this article.
        assertTrue(texts(first).containsAll(Arrays.asList("25", "4")));
        ListView list = first.findViewById(R.id.bottom_listview);
        // The list holds rows other than its headers and footers once comments have loaded.
        waitUntil("the comments' load", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        waitUntil("the related news", () -> ((ViewGroup) first.findViewById(R.id.related_news)).getChildCount() > 0);
        first.findViewById(R.id.action_view_comment).performClick();
        waitUntil("the comments", () -> texts(first).containsAll(Arrays.asList("Hot", "Recent")));
        // Loading the comments and the related news sends no second content request.
        assertEquals(1, contentRequests(1003));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(main.getWindow().getDecorView(), "Tech").performClick();
        waitUntil("the tech feed", () -> texts(main).contains(TITLE));
        near(main.getWindow().getDecorView(), TITLE, R.id.item_layout).performClick();
        DetailActivity second = next(main, DetailActivity.class);
        waitUntil("the stored content", () -> shows(second, "last a full week"));
        // Still one request: the second screen shows the stored content without asking the server.
        assertEquals(1, contentRequests(1003));

        DetailActivity unknown = open(9999);
        // 0 is View.VISIBLE.
        waitUntil("the retry offer", () -> unknown.findViewById(R.id.retry).getVisibility() == 0);
        unknown.findViewById(R.id.retry).performClick();
        // The retry brings this id's content requests to 2.
        waitUntil("the second try", () -> contentRequests(9999) == 2);
    }
}
