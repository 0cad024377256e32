/*
 * Opens an article from the Hot tab's row and works its actions, comments and related news. It
 * checks the article HTML loaded into the WebView and the digg and favourite both on screen and on
 * the server. It diggs a comment, then signs in and writes a new comment. Finally it builds the
 * related article that an earlier click started and checks it shows its own content.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.article.base.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened from the feed, its actions, its comments and its related news. */
public class DetailTest extends AppTest {

    static final String TITLE = "Space station crew finishes a six-hour walk";

    /** Starts the app and opens the article of the "Hot" tab with the title, as its row's click does. */
    static DetailActivity openFromHotTab(String title) {
        // A fresh main screen is built for each call, so the feed and the Hot tab load from the
        // start every time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(main.getWindow().getDecorView(), "Hot").performClick();
        waitUntil("the hot feed", () -> texts(main).contains(title));
        near(main.getWindow().getDecorView(), title, R.id.item_layout).performClick();
        return next(main, DetailActivity.class);
    }

    @Test
    public void articleFromTheFeedWithItsActionsCommentsAndRelatedNews() {
        DetailActivity detail = openFromHotTab(TITLE);
        View page = detail.getWindow().getDecorView();
        waitUntil("the related news", () -> texts(detail).contains("A new phone with a week of battery"));
        // The article body goes to the WebView through loadDataWithBaseURL, and the shadow keeps
        // the last data passed.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.top_webview)).getLastLoadDataWithBaseURL().data.contains("fitting a camera arm"));

        detail.findViewById(R.id.detail_digg).performClick();
        // One digg takes the count shown from 41 to 42, and the server's count must match once the
        // request is done.
        assertEquals("42", ((TextView) detail.findViewById(R.id.detail_digg_text)).getText().toString());
        detail.findViewById(R.id.action_favor).performClick();
        waitUntil("the digg and the favourite", () -> server.diggCount(1001) == 42 && server.repinCount(1001) == 10);
        ((View) viewWithText(page, "A new phone with a week of battery").getParent()).performClick();
        detail.findViewById(R.id.action_view_comment).performClick();
        waitUntil("the comments", () -> texts(detail).contains("Six hours in a suit, well done."));
        near(page, "Six hours in a suit, well done.", R.id.popicon).performClick();
        popup().findViewById(R.id.digg_layout).performClick();
        waitUntil("the comment digg", () -> server.requests("/2/data/comment_action/").size() == 1);

        signIn("sina_weibo");
        detail.findViewById(R.id.action_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ss_share_text)).setText("Great walk!");
        dialog.findViewById(R.id.ss_share_btn).performClick();
        waitUntil("the new comment", () -> texts(detail).contains("Great walk!"));
        // The new comment is stored first and carries the signed-in user's id, 11.
        assertEquals(11L, server.comments(1001).get(0).get("user_id"));

        // Builds the activity started by the related-news click earlier, and checks it shows the
        // related article's own content.
        DetailActivity related = next(detail, DetailActivity.class);
        waitUntil("the related article", () -> related.findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((WebView) related.findViewById(R.id.top_webview)).getLastLoadDataWithBaseURL().data.contains("last a full week"));
    }
}
