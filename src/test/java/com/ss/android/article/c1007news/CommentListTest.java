/*
 * Opens the comment list through the app's sslocal comments link and works its item popup. It
 * diggs a comment and checks the count on the server and on the row. It then tries a reply while
 * signed out, which must start the login screen, signs in, and sends a reply through the share
 * dialog. The reply is checked both as stored by the server and as shown on the list.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.ArticleCommentActivity;
import com.ss.android.sdk.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment list screen, opened by the app's comments link, and its item popup (digg; reply, after signing in). */
public class CommentListTest extends AppTest {

    @Test
    public void popupDiggsAndRepliesToAComment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The link goes first to AdsAppActivity, which in turn starts the comment list, so the two
        // next calls follow that chain one hop at a time.
        AdsAppActivity.start(main, "sslocal://comments?groupid=1001", null);
        ArticleCommentActivity list = next(next(main, AdsAppActivity.class), ArticleCommentActivity.class);
        String text = "Six hours in a suit, well done.";
        waitUntil("the comments", () -> texts(list).contains(text));
        View root = list.getWindow().getDecorView();

        near(root, text, R.id.popicon).performClick();
        // The popup's texts in order are the digg count, the bury count, and the Reply and Close
        // labels; the digg count starts at 4.
        assertEquals(Arrays.asList("4", "0", "Reply", "Close"), texts(popup()));
        popup().findViewById(R.id.digg_layout).performClick();
        waitUntil("the digg", () -> server.requests("/2/data/comment_action/").size() == 1);
        // The server keeps comments newest first, and this fixture comment sits at index 1; one
        // digg takes it from 4 to 5.
        assertEquals(5L, ((Number) server.comments(1001).get(1).get("digg_count")).longValue());
        assertTrue(texts(near(root, text, R.id.digg_count)).contains("5"));

        // The popup is opened again for each action, because every action here begins with a fresh
        // popup.
        near(root, text, R.id.popicon).performClick();
        popup().findViewById(R.id.comment_layout).performClick();
        // Replying while signed out only starts LoginActivity, and no dialog is opened.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        signIn("sina_weibo");
        near(root, text, R.id.popicon).performClick();
        popup().findViewById(R.id.comment_layout).performClick();
        // The reply dialog starts filled with a reply prefix naming the comment's author, so the
        // appended text gives the stored text with one space after the colon.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ss_share_text)).append(" Agreed.");
        dialog.findViewById(R.id.ss_share_btn).performClick();
        // Two comments plus the reply make three, and the new reply is stored at index 0.
        waitUntil("the reply", () -> server.comments(1001).size() == 3);
        Map<String, Object> reply = server.comments(1001).get(0);
        assertEquals("//@Zhao Lei: Agreed.", reply.get("text"));
        assertEquals(5001L, ((Number) reply.get("reply_to_comment_id")).longValue());
        waitUntil("the reply on the list", () -> texts(list).contains("//@Zhao Lei: Agreed."));
    }
}
