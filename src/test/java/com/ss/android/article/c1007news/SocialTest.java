/*
 * Walks a signed-in user from the drawer's login row to their own profile, then to the followings
 * list, into one followed user's profile, and on to that profile's report screen. On that profile
 * the action button unfollows and then refollows user 13. Each step opens the next activity from
 * the intent the previous one started, through next. Every network effect is checked on the
 * server's records rather than on the screen. A last recreation of the followings screen checks
 * that its rows are not listed twice.
 */
package com.ss.android.article.c1007news;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.activity.ReportActivity;
import com.ss.android.article.base.activity.SocialMyProfileActivity;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My profile, the followings tab, another user's profile: unfollow, follow, report. */
public class SocialTest extends AppTest {

    @Test
    public void followingsTabLeadsToAProfileToUnfollowFollowAndReport() {
        signIn("sina_weibo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_frame).findViewById(R.id.login_layout).performClick();
        SocialMyProfileActivity me = next(main, SocialMyProfileActivity.class);
        // The follow count arrives asynchronously; waiting for it to read 2 makes sure the
        // profile's data has loaded before its texts are checked.
        waitUntil("my counts", () -> "2".equals(((TextView) me.findViewById(R.id.social_homepage_follow_number)).getText().toString()));
        assertTrue(texts(me).contains("Lin Wei"));

        me.findViewById(R.id.social_homepage_follow_layout).performClick();
        ProfileFriendActivity friends = next(me, ProfileFriendActivity.class);
        waitUntil("the followings", () -> texts(friends).contains("Zhao Lei"));
        assertTrue(texts(friends).contains("Wang Fang"));
        clickRow(friends, "Zhao Lei");
        SocialOtherProfileActivity other = next(friends, SocialOtherProfileActivity.class);
        waitUntil("the profile", () -> texts(other).contains("Tech writer"));

        TextView action = other.findViewById(R.id.social_homepage_action);
        action.performClick();
        // User 13 starts out followed by user 11, so the first click unfollows, and the server's
        // followings are the proof.
        waitUntil("the unfollow", () -> !server.followings(11).contains(13L));
        // The button's selected state is awaited before the second click, so that click is made on
        // the updated button.
        waitUntil("the follow button", () -> action.isSelected());
        action.performClick();
        waitUntil("the follow", () -> server.followings(11).contains(13L));

        other.findViewById(R.id.right_text).performClick();
        ReportActivity report = next(other, ReportActivity.class);
        ((View) viewWithText(report.findViewById(R.id.report_options), "Spam account").getParent()).performClick();
        report.findViewById(R.id.right_text).performClick();
        // Reports are matched on the user_id field, which the server holds as a string.
        waitUntil("the report", () -> server.reports().stream().anyMatch(r -> "13".equals(r.get("user_id"))));

        // Recreated, as on a rotation, the followings screen keeps one copy of its list.
        ActivityController<ProfileFriendActivity> again = Robolectric.buildActivity(ProfileFriendActivity.class, friends.getIntent()).setup();
        // recreate tears the activity down and rebuilds it as on a configuration change; the count
        // below would be 2 if the rebuilt screen kept its old rows and appended the reloaded ones.
        again.recreate();
        waitUntil("the followings again", () -> texts(again.get()).contains("Zhao Lei"));
        assertEquals(1, texts(again.get()).stream().filter("Zhao Lei"::equals).count());
    }
}
