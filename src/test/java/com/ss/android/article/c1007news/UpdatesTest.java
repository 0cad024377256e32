/*
 * Signs in, opens the profile drawer and works the pop-up menu on two friends' comments shown
 * there: a digg, a bury and a repost to the signed-in platform. The near helper finds a row's
 * pop-up icon by the row's text, and popup returns the menu it opens. Each action is checked on
 * the server's records of comments, comment actions and reposts. The qualifier gives the test a
 * tall screen for the drawer.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The recent updates of friends (not of others) in the profile drawer: digg, bury and repost (the row's
 * "comment") their comments. A category's recent articles are StartTest's tab, refresh and paging.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class UpdatesTest extends AppTest {

    @Test
    public void friendsUpdatesTakeDiggBuryAndRepost() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn("sina_weibo");
        main.findViewById(R.id.top_more).performClick();
        View drawer = main.findViewById(R.id.menu_frame_two);
        String comment = "I would like to see the photos from the new camera.";
        waitUntil("the updates", () -> texts(drawer).contains(comment));
        assertFalse(texts(drawer).contains("Smart cat."));
        near(drawer, comment, R.id.popicon).performClick();
        popup().findViewById(R.id.digg_layout).performClick();
        // A digg_count of 2 after one digg means the comment already held one.
        waitUntil("the digg", () -> ((Number) server.comments(1001).get(0).get("digg_count")).intValue() == 2);

        near(drawer, "Six hours in a suit, well done.", R.id.popicon).performClick();
        popup().findViewById(R.id.bury_layout).performClick();
        waitUntil("the bury", () -> server.requests("/2/data/comment_action/").size() == 2);
        // The second comment action is the bury; the params are compared as the map's printed
        // form, so the key order as printed matters.
        assertEquals("{comment_id=5001, action=bury, group_id=1001}", server.requests("/2/data/comment_action/").get(1).params.toString());

        near(drawer, comment, R.id.popicon).performClick();
        // Reopening the first comment's menu shows the digg still marked, from the earlier click.
        assertTrue(popup().findViewById(R.id.digg_layout).isSelected());
        popup().findViewById(R.id.comment_layout).performClick();
        Dialog repost = ShadowDialog.getLatestDialog();
        repost.findViewById(R.id.ss_share_btn).performClick();
        waitUntil("the repost", () -> !server.reposts().isEmpty());
        // The repost text is the comment prefixed with //@ and its author's name, and it goes to
        // the platform used for the sign-in.
        assertEquals("//@Wang Fang:" + comment, server.reposts().get(0).get("text"));
        assertEquals("sina_weibo", server.reposts().get(0).get("platform"));
    }
}
