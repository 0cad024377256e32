/*
 * Drives ArticleUpdateList through its cursor rules and checks each one against the server's
 * /10/update/recent/ log. A shared listener records every onListChanged as refresh/errorCode. Each
 * step waits for that record to grow by exactly one, so the number of entries counts the steps of
 * the test. A later list built on the same context shows the first list's cached items without a
 * request. The notices list built with extra arguments calls /13/update/user/ instead.
 */
package com.ss.android.article.c1007news;

import android.content.Context;

import com.ss.android.article.base.app.ArticleUpdate;
import com.ss.android.article.base.app.ArticleUpdateList;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.app.UpdateListListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the update lists (job 10): nothing is asked without a session; a refresh asks for what
 * is newer than the first update and puts it on top; the next page is older than the last one; the
 * list comes back from its cache for the same user; an expired session is told as such.
 */
public class UpdateRulesTest extends AppTest {

    /** What a list tells its listeners: "refresh/error". */
    static final List<String> changes = new ArrayList<>();

    /**
     * Registers a listener that appends one entry per change and ignores load start and end, then
     * returns the list, so a list can be built and registered in one expression. The list of
     * changes is static and nothing here clears it, so its indexes count from the first change in
     * the run.
     */
    static ArticleUpdateList listen(ArticleUpdateList list) {
        list.addListener(new UpdateListListener() {
            public void onListChanged(boolean refresh, int errorCode, int refreshCount, AdItem tips) {
                changes.add(refresh + "/" + errorCode);
            }

            public void onLoadEnd() {
            }

            public void onLoadStart() {
            }
        });
        return list;
    }

    static List<ArticleUpdate> items(ArticleUpdateList list) {
        // The unchecked cast assumes that getItems holds ArticleUpdate objects.
        return (List<ArticleUpdate>) list.getItems();
    }

    @Test
    public void cursorsMergingCacheAndErrors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArticleUpdateList recent = listen(new ArticleUpdateList(context));
        recent.loadLatest();
        waitUntil("the answer", () -> changes.size() == 1);
        // Without a session the first change carries error 18 and, as the next line checks, no
        // request is sent.
        assertEquals("false/18", changes.get(0));
        assertTrue(server.requests("/10/update/recent/").isEmpty());

        // the sign-in loads the list
        signIn("sina_weibo");
        waitUntil("the updates", () -> changes.size() == 2);
        int count = items(recent).size();
        long newest = items(recent).get(0).createTime;
        // With an empty list, the first refresh sends a min_create_time of 0.
        assertEquals("0", server.requests("/10/update/recent/").get(0).params.get("min_create_time"));

        // User 13 posts a message, so the next refresh finds exactly one item newer than the
        // newest one held.
        postAs(13, "/2/data/post_message/", "group_id=1004&text=Fresh+news");
        recent.loadLatest();
        waitUntil("the refresh", () -> changes.size() == 3);
        // The cursor is the newest createTime held: if the first item was created at 1000, the
        // refresh asks for items after 1000.
        assertEquals(String.valueOf(newest), server.requests("/10/update/recent/").get(1).params.get("min_create_time"));
        assertEquals(count + 1, items(recent).size());
        assertEquals("Fresh news", items(recent).get(0).text);
        assertTrue(items(recent).get(0).isNew);
        assertFalse(items(recent).get(1).isNew);

        // The refresh put one item on top of count items, so the item at index count is the last
        // and oldest one.
        long oldest = items(recent).get(count).createTime;
        recent.loadMore();
        waitUntil("the next page", () -> changes.size() == 4);
        assertEquals(String.valueOf(oldest), server.requests("/10/update/recent/").get(2).params.get("max_create_time"));
        // The server has nothing older, so hasMore turns false and the size stays at count + 1.
        assertFalse(recent.hasMore());
        assertEquals(count + 1, items(recent).size());

        // the next start shows the saved list at once
        ArticleUpdateList again = listen(new ArticleUpdateList(context));
        // The fifth change comes from the cache without any request, as the request count of 3
        // below shows.
        waitUntil("the cached list", () -> changes.size() == 5);
        assertEquals("Fresh news", items(again).get(0).text);
        assertEquals(count + 1, items(again).size());
        assertEquals(3, server.requests("/10/update/recent/").size());

        server.signOut(11);
        // Built with 0L and 1, this list requests /13/update/user/ with type notification; after
        // user 11 is signed out on the server, the change it reports carries error 105.
        ArticleUpdateList notices = listen(new ArticleUpdateList(context, 0L, 1));
        waitUntil("the notices", () -> changes.contains("false/105"));
        assertEquals("notification", server.requests("/13/update/user/").get(0).params.get("type"));
    }
}
