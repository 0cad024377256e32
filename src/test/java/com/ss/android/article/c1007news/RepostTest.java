/*
 * Opens the sample article, signs in through one platform and reposts from the share dialog. The
 * repost screen must be prefilled with the title and the item link tagged with that platform.
 * Sending it must post that text for group 1001 as user 11 and show a success toast.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;

import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.RepostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An article reposted from its detail screen to a platform that the signed-in user bound. */
public class RepostTest extends AppTest {

    @Test
    public void articleRepostedToTheBoundPlatform() {
        DetailActivity detail = DetailTest.openFromHotTab(DetailTest.TITLE);
        waitUntil("the article", () -> texts(detail).contains("Related news"));
        // The sign-in happens after the article has loaded, so the repost uses the session that is
        // current when the click happens.
        signIn("sina_weibo");
        detail.findViewById(R.id.action_repost).performClick();
        settle();
        Dialog share = ShadowDialog.getLatestDialog();
        clickRow(share.getWindow().getDecorView(), "Weibo share");
        RepostActivity repost = next(detail, RepostActivity.class);
        // The expected text is the title, a space, and then the server's link for item 1001 with
        // the platform as utm_source.
        String text = DetailTest.TITLE + " " + server.baseUrl() + "/item/1001/?utm_source=sina_weibo";
        assertTrue(texts(repost).contains(text));
        assertFalse(texts(repost).contains("120"));

        repost.findViewById(R.id.ss_share_btn).performClick();
        waitUntil("the repost", repost::isFinishing);
        assertEquals("Send success", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.reposts().get(0);
        assertEquals("sina_weibo", sent.get("platform"));
        assertEquals("1001", sent.get("group_id"));
        assertEquals(text, sent.get("text"));
        // The repost is sent as user 11, the user signed in through this platform.
        assertEquals("11", sent.get("session_user"));
    }
}
