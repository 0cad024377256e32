/*
 * Walks a signed-in user from their profile to a subscribed media account, then checks that
 * account's article list, its like button, sharing to a repost and an article's readers screen.
 * Each step clicks a view and waits for the next activity or text, so every later step depends on
 * the screen the earlier one opened. The ss.api.base system property is pointed at a path the
 * server does not answer and then put back. The server's recorded likes and reposts show whether
 * each request arrived.
 */
package com.ss.android.article.c1007news;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.PgcActivity;
import com.ss.android.article.base.activity.PgcReaderActivity;
import com.ss.android.article.base.activity.PgcRepostActivity;
import com.ss.android.article.base.activity.SocialMyProfileActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A subscribed media account's page: its articles, unlike and like, share to a repost; an article's readers. */
public class PgcTest extends AppTest {

    @Test
    public void subscribedMediaPageLikesAndReposts() {
        signIn("sina_weibo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_frame).findViewById(R.id.login_layout).performClick();
        SocialMyProfileActivity me = next(main, SocialMyProfileActivity.class);
        me.findViewById(R.id.social_homepage_subscribe_layout).performClick();
        ProfileFriendActivity subscribed = next(me, ProfileFriendActivity.class);
        waitUntil("the subscribed media", () -> texts(subscribed).contains("City Sports Desk"));
        clickRow(subscribed, "City Sports Desk");

        PgcActivity pgc = next(subscribed, PgcActivity.class);
        waitUntil("the media's articles", () -> texts(pgc).contains("Thirty thousand run the city marathon"));
        assertTrue(texts(pgc).contains("Home team wins the cup final on penalties"));
        TextView like = pgc.findViewById(R.id.pgc_subscribe);
        // The account starts out subscribed, so the button first shows the unsubscribe label, and
        // one click flips it to the subscribe label.
        assertEquals(pgc.getString(R.string.pgc_unsubscribe), like.getText().toString());
        like.performClick();
        waitUntil("the unlike", () -> like.isShown() && like.getText().toString().equals(pgc.getString(R.string.pgc_subscribe)));
        // After the unlike, the server's liked list for 11 must be empty, so the later check for
        // 102 proves that the final click added it.
        assertTrue(server.likedMedia(11).isEmpty());
        // A like sent to a path the server does not answer fails and gives the button back.
        System.setProperty("ss.api.base", server.baseUrl() + "/unreachable");
        like.performClick();
        waitUntil("the button after the failed like", like::isShown);
        // Restoring the base before the third click lets that like reach the server; without it
        // the wait below would never end.
        System.setProperty("ss.api.base", server.baseUrl());
        like.performClick();
        waitUntil("the like", () -> server.likedMedia(11).contains(102L));

        pgc.findViewById(R.id.right_text).performClick();
        // Settling lets the share dialog appear before the latest dialog is read.
        settle();
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pgc.getString(R.string.action_weibo_share));
        PgcRepostActivity repost = next(pgc, PgcRepostActivity.class);
        repost.findViewById(R.id.ss_share_btn).performClick();
        // The repost is matched by the same media id, 102, that the like recorded.
        waitUntil("the repost", () -> server.reposts().stream().anyMatch(r -> "102".equals(r.get("media_id"))));
        assertTrue(server.reposts().get(0).get("text").contains("City Sports Desk"));

        View row = viewWithText(pgc.getWindow().getDecorView(), "Home team wins the cup final on penalties");
        // Climbs from the title's view up to the enclosing item_layout row, which is the view that
        // is clicked.
        while (row.getId() != R.id.item_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        DetailActivity detail = next(pgc, DetailActivity.class);
        waitUntil("the readers line", () -> texts(detail).contains("1 reader favourited or digged it"));
        viewWithText(detail.getWindow().getDecorView(), "1 reader favourited or digged it").performClick();
        PgcReaderActivity readers = next(detail, PgcReaderActivity.class);
        waitUntil("the readers", () -> texts(readers).contains("Chen Jing"));

        // Recreated, as on a rotation, the readers screen keeps one copy of its lists.
        ActivityController<PgcReaderActivity> again = Robolectric.buildActivity(PgcReaderActivity.class, readers.getIntent()).setup();
        again.recreate();
        waitUntil("the readers again", () -> texts(again.get()).contains("Chen Jing"));
        // Exactly one "Chen Jing" after recreation means the lists were not added a second time.
        assertEquals(1, texts(again.get()).stream().filter("Chen Jing"::equals).count());
    }
}
