/*
 * Checks the detail screen's actions and comment paging against the test server. It seeds 21
 * comments on one article and signs in. It then clicks bury, digg and favourite, and reads both
 * the screen's counters and the server's item-action log. Scrolling the bottom list pages in the
 * rest of the comments. The settings dialog changes the font size and night mode, and finally a
 * comment gets a reply. Later steps use the list and dialogs left by earlier ones, so the order of
 * steps matters.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the detail screen's actions: one digg or bury per reader, a favourite taken back, the
 * next page of recent comments when the list reaches its end, the page settings' font size and
 * night mode, a reply to a comment.
 */
public class DetailActionRulesTest extends AppTest {

    /** Scrolls the list as a user does, until its last row shows. */
    private static void scrollToEnd(ListView list) {
        // The loop stops after 50 half-height scrolls even if the last row never shows, so a list
        // that fails to grow ends in the caller's wait failing and not in an endless loop.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
    }

    /**
     * The params of the latest comments request; it throws if none has been sent yet.
     */
    private static Map<String, String> lastCommentQuery() {
        List<newsserver.NewsServer.Request> queries = server.requests("/2/data/get_comments/");
        return queries.get(queries.size() - 1).params;
    }

    @Test
    public void itemActionsCommentPagesSettingsAndReply() throws Exception {
        // 21 comments make a first page of 20 and a second page of exactly 1.
        for (int i = 1; i <= 21; i++) {
            postAs(14, "/2/data/post_message/", "group_id=1004&text=Comment+" + i);
        }
        signIn("sina_weibo");
        Intent intent = new Intent().putExtra("view_single_id", true).putExtra("item_id", 1004L);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // A digg count of 18 shows the article's counters are loaded.
        waitUntil("the article", () -> texts(detail).contains("18"));

        // The bury counts first, taking the bury count to 4; the digg after it is refused and
        // leaves 18, so only bury, favourite and unfavourite reach the item-action log, making 3
        // requests.
        detail.findViewById(R.id.detail_bury).performClick();
        detail.findViewById(R.id.detail_digg).performClick();
        assertEquals("18", ((TextView) detail.findViewById(R.id.detail_digg_text)).getText().toString());
        assertEquals("4", ((TextView) detail.findViewById(R.id.detail_bury_text)).getText().toString());
        detail.findViewById(R.id.action_favor).performClick();
        detail.findViewById(R.id.action_favor).performClick();
        waitUntil("the actions", () -> server.requests("/2/article/item_action/").size() == 3);
        assertEquals("unrepin", server.requests("/2/article/item_action/").get(2).params.get("action"));
        assertEquals(4, server.buryCount(1004));
        // The favourite is added and taken back, so the repin count returns to its starting value
        // of 2.
        assertEquals(2, server.repinCount(1004));

        // the first page holds the 20 newest; the end of the list asks for the rest
        ListView list = detail.findViewById(R.id.bottom_listview);
        detail.findViewById(R.id.action_view_comment).performClick();
        waitUntil("the comments", () -> texts(detail).contains("Comment 21"));
        scrollToEnd(list);
        waitUntil("the next page", () -> lastCommentQuery().get("section").equals("recent"));
        assertEquals("20", lastCommentQuery().get("offset"));
        // New rows are appended as pages arrive, so the scroll is repeated inside the wait until
        // the oldest comment shows.
        waitUntil("the last comment", () -> {
            scrollToEnd(list);
            return texts(detail).contains("Comment 1");
        });

        // a bigger font reaches the comments, night mode the screen
        float size = viewWithText(detail.getWindow().getDecorView(), "Comment 1").getTextSize();
        detail.findViewById(R.id.top_more_title).performClick();
        settle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.rb_font_size_big).performClick();
        ((CompoundButton) settings.findViewById(R.id.night_mode_switch)).setChecked(true);
        // The list is scrolled again after settling, so the row is read from the view shown after
        // the settings change.
        settle();
        scrollToEnd(list);
        assertTrue(viewWithText(detail.getWindow().getDecorView(), "Comment 1").getTextSize() > size);
        assertEquals(detail.getResources().getColor(R.color.detail_activity_bg_color_night),
                ((ColorDrawable) detail.findViewById(R.id.root_view).getBackground()).getColor());
        settings.dismiss();

        // The reply dialog is filled with a prefix naming the comment's author and a colon with no
        // space, so the stored text is that prefix followed straight by Thanks.
        near(detail.getWindow().getDecorView(), "Comment 1", R.id.popicon).performClick();
        popup().findViewById(R.id.comment_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ss_share_text)).append("Thanks");
        dialog.findViewById(R.id.ss_share_btn).performClick();
        waitUntil("the reply", () -> server.comments(1004).size() == 22);
        Map<String, Object> reply = server.comments(1004).get(0);
        assertEquals("//@Wang Fang:Thanks", reply.get("text"));
        // Comments are stored newest first, so index 21 of the 22 is Comment 1, the one replied
        // to.
        assertEquals(server.comments(1004).get(21).get("comment_id"), reply.get("reply_to_comment_id"));
    }
}
