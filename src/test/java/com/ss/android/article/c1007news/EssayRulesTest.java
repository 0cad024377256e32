/*
 * Checks the essay and image lists through the Jokes tab's screen and through queryList run
 * directly. A refresh with nothing new must show a rest tip and leave the list as it was. Direct
 * queries check a page with ads, the next page, images, an offline query of saved pages and two
 * error codes. The query helper runs in the test thread, so each result is read right after it
 * returns. Ads are turned on for one query and off again so later pages hold only items.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.app.AdItem;
import com.ss.android.article.base.app.EssayImageQueryThread;
import com.ss.android.article.base.app.FeedRequest2;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.sdk.ListType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the essay and image lists (job 11): a refresh with nothing new keeps the tab's list; a
 * page holds its category's items of its kind and the valid ads; the next page is older than the
 * last item; saved pages come back offline; the server's errors.
 */
public class EssayRulesTest extends AppTest {

    /**
     * Runs queryList in the test thread; on success the code is set to 0, otherwise it keeps
     * whatever code queryList left on the request.
     */
    static FeedRequest2 query(int list, boolean offline, String category, long maxTime, int count, ListType type) {
        FeedRequest2 request = new FeedRequest2(1, offline, category, 0, maxTime, count, list, false, type);
        request.code = EssayImageQueryThread.queryList(RuntimeEnvironment.getApplication(), request) ? 0 : request.code;
        return request;
    }

    /**
     * Lists ads as "ad" and other items by their group id; any item that is neither AdItem nor
     * ImageInfoItem would fail the cast.
     */
    static List<Object> ids(FeedRequest2 request) {
        List<Object> ids = new ArrayList<>();
        for (Object item : request.items) {
            ids.add(item instanceof AdItem ? "ad" : ((ImageInfoItem) item).groupId);
        }
        return ids;
    }

    @Test
    public void refreshPagesAndErrors() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        viewWithText(root, "Jokes").performClick();
        String first = "My cat learned to open the fridge. Now it waits for me to close it.";
        waitUntil("the essays", () -> texts(main).contains(first));
        View list = viewWithText(root, first);
        // Walks up from the essay's text view to the pull-to-refresh list holding it.
        while (!(list instanceof PullToRefreshListView)) {
            list = (View) list.getParent();
        }
        ((PullToRefreshListView) list).k();
        waitUntil("the rest tip", () -> texts(main).contains("Have a rest"));
        assertNotNull(server.requests("/2/all/recent/").get(server.requests("/2/all/recent/").size() - 1).params.get("min_behot_time"));
        assertEquals(1, Collections.frequency(texts(main), first));

        server.setAdsEnabled(true);
        FeedRequest2 page = query(1, false, "essay_joke", 0, 2, ListType.ESSAY);
        // A count of 2 gives two essays with one ad placed between them, and hasMore says older
        // items remain.
        assertEquals(List.of(2001L, "ad", 2002L), ids(page));
        assertTrue(page.hasMore);
        server.setAdsEnabled(false);
        // The next page is bounded by the behotTime of the last item, index 2, and holds the
        // remaining two essays with hasMore false.
        FeedRequest2 next = query(1, false, "essay_joke", ((ImageInfoItem) page.items.get(2)).behotTime, 20, ListType.ESSAY);
        assertEquals(List.of(2003L, 2004L), ids(next));
        assertFalse(next.hasMore);
        FeedRequest2 images = query(1, false, "image_funny", 0, 20, ListType.IMAGE);
        assertEquals(List.of(3001L, 3002L, 3003L), ids(images));
        assertEquals(480, ((ImageInfoItem) images.items.get(0)).largeWidth);

        // Offline, the four essays saved by the earlier queries come back from the cache in order,
        // with their content.
        FeedRequest2 saved = query(1, true, "essay_joke", 0, 20, ListType.ESSAY);
        assertTrue(saved.fromCache);
        assertEquals(List.of(2001L, 2002L, 2003L, 2004L), ids(saved));
        assertEquals(first, ((ImageInfoItem) saved.items.get(0)).content);

        // A list value of 2 with a null category must end with code 105, and a list value of 3
        // with code 18.
        assertEquals(105, query(2, false, null, 0, 20, ListType.ESSAY).code);
        assertEquals(18, query(3, false, "essay_joke", 0, 20, ListType.ESSAY).code);
    }
}
