/*
 * Checks the comment list's rules through a signed-in user who posts one comment as themself and
 * one as user 14. It drives each popup action and reads toasts and the server's comment-action log
 * to see which clicks reached the server. It then pages the recent comments and opens an unknown
 * group to reach the error footer. Every screen is built straight from an intent holding only the
 * fake group id, and request counts are read as totals across the whole test, so steps depend on
 * the ones before.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.activity.ArticleCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the comment list (job 3): the popup's branches, the next pages of recent comments, an unknown item. */
public class CommentRulesTest extends AppTest {

    /**
     * The activity is given only the fake group id extra and loads its comments on its own.
     */
    private static ArticleCommentActivity open(long groupId) {
        Intent intent = new Intent().putExtra("intent_fake_groupid", groupId);
        return Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
    }

    /**
     * Clicks the popup icon of the row whose text holds the comment, clicks the chosen action in
     * the popup, then settles so the toasts and requests caused by the click have run.
     */
    private static void act(ArticleCommentActivity list, String comment, int action) {
        near(list.getWindow().getDecorView(), comment, R.id.popicon).performClick();
        popup().findViewById(action).performClick();
        settle();
    }

    private static int commentActions() {
        return server.requests("/2/data/comment_action/").size();
    }

    @Test
    public void popupBranchesPagingAndErrors() throws Exception {
        // Signing in through Weibo makes the user 11, so the comment posted as 11 counts as the
        // reader's own.
        signIn("sina_weibo");
        postAs(11, "/2/data/post_message/", "group_id=1003&text=Mine");
        postAs(14, "/2/data/post_message/", "group_id=1003&text=Theirs");
        ArticleCommentActivity list = open(1003);
        waitUntil("the comments", () -> texts(list).contains("Theirs"));

        // Digging one's own comment is refused with a toast and sends no request, which is why the
        // count below is still 1 after the first real digg.
        act(list, "Mine", R.id.digg_layout);
        assertEquals("You can't digg your own comment", ShadowToast.getTextOfLatestToast());
        act(list, "Theirs", R.id.digg_layout);
        waitUntil("the digg", () -> commentActions() == 1);
        // A second digg and then a bury on the same comment are both refused with the same toast
        // and add no request; the bury further down brings the count to only 2.
        act(list, "Theirs", R.id.digg_layout);
        assertEquals("Already digged", ShadowToast.getTextOfLatestToast());
        act(list, "Theirs", R.id.bury_layout);
        assertEquals("Already digged", ShadowToast.getTextOfLatestToast());
        act(list, "Theirs", R.id.close_btn);
        // This fixture comment is buried with its own toast and request, and the request's params
        // name comment 5004.
        act(list, "A week is a long time, I will wait for tests.", R.id.bury_layout);
        assertEquals("Buried", ShadowToast.getTextOfLatestToast());
        waitUntil("the bury", () -> commentActions() == 2);
        assertEquals("{comment_id=5004, action=bury}", server.requests("/2/data/comment_action/").get(1).params.toString());

        // 22 comments: a first page of 20 recent ones and "more" for the other 2
        for (int i = 0; i < 19; i++) {
            postAs(14, "/2/data/post_message/", "group_id=1003&text=Filler");
        }
        ArticleCommentActivity paged = open(1003);
        TextView more = paged.getBaseViewHolder().moreView;
        waitUntil("the first page", () -> more.getVisibility() == View.VISIBLE && "Load more comment".equals(more.getText().toString()));
        int firstPage = paged.adapter.getCount();
        more.performClick();
        waitUntil("the next page", () -> paged.adapter.getCount() == firstPage + 2);
        // Index 2 is the third comments request of the test: the first list's load, the paged
        // list's first page, then this next page at offset 20.
        Map<String, String> params = server.requests("/2/data/get_comments/").get(2).params;
        assertEquals("recent", params.get("section"));
        assertEquals("20", params.get("offset"));
        // Once both pages are in, the footer holder reports isValid false.
        assertFalse(paged.getBaseViewHolder().isValid());

        // an unknown item: nothing listed, the footer offers to try again
        ArticleCommentActivity unknown = open(9999);
        waitUntil("the error", () -> texts(unknown).contains("Error unknown"));
        assertTrue(unknown.adapter.isCommentListEmpty());
        viewWithText(unknown.getWindow().getDecorView(), "Error unknown").performClick();
        // The unknown group's first load is the fourth request, and clicking the error footer
        // sends a fifth.
        waitUntil("the retry", () -> server.requests("/2/data/get_comments/").size() == 5);
    }
}
