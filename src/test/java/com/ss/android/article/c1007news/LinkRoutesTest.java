/*
 * Exercises how app-scheme links are routed without touching the network. Each route call builds
 * an intent for AdsAppActivity that carries the link under open_url with is_from_self true. It
 * sets the activity up and returns the intent that activity started next. The test then checks the
 * class of the started screen and the extras it received. Routes are checked once signed out and
 * again after signIn, because profile_manager and the profile links lead to different screens in
 * each state.
 */
package com.ss.android.article.c1007news;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.ArticleCommentActivity;
import com.ss.android.article.base.activity.BaseSettingActivity;
import com.ss.android.article.base.activity.FavoriteActivity;
import com.ss.android.article.base.activity.SocialMyProfileActivity;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.newmedia.data.UrlRouteActivity;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app scheme's hosts as UrlRouteActivity and AdsAppActivity route them, and openSchemeUrl's choices. */
public class LinkRoutesTest extends AppTest {

    @Test
    public void hostsRouteToTheirScreens() {
        // The FeedbackActivity only serves as the Activity that AdsAppActivity.start is called on.
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // rewriteLocalScheme swaps the localsdk scheme for snssdk1007 and keeps the host and query
        // as they are.
        assertEquals("snssdk1007://detail?groupid=7", UrlRouteActivity.rewriteLocalScheme("localsdk://detail?groupid=7"));
        // start returns true and queues an intent on host. route then passes that intent through
        // AdsAppActivity, which opens the settings screen for the more host.
        assertTrue(AdsAppActivity.start(host, "sslocal://more", null));
        assertEquals(BaseSettingActivity.class.getName(), route(shadowOf(host).getNextStartedActivity()).getComponent().getClassName());
        // A foreign scheme with a package that is not installed makes start return false.
        assertFalse(AdsAppActivity.start(host, "otherapp://open", "com.example.notinstalled"));

        // type=image becomes the int extra 2. A video type, a bare category_feed and an unknown
        // host all end on MainActivity.
        assertEquals(2, route("favorite?type=image", FavoriteActivity.class).getIntExtra("intent_favorite_type", 0));
        route("favorite?type=video", MainActivity.class);
        route("category_feed", MainActivity.class);
        assertEquals("essay_joke", route("category_feed?category=essay_joke", MainActivity.class).getStringExtra("open_category_name"));
        route("no_such_host", MainActivity.class);
        Intent comments = route("comments?groupid=2002&type=essay", ArticleCommentActivity.class);
        assertEquals(2002L, comments.getLongExtra("intent_fake_groupid", 0));
        // The default of -1 keeps a missing extra from passing. type=essay must give 1.
        assertEquals(1, comments.getIntExtra("intent_fake_itemtype", -1));
        assertEquals("news1007", route("feedback", FeedbackActivity.class).getStringExtra("key_appkey"));
        assertEquals(13L, route("profile?uid=13", SocialOtherProfileActivity.class).getLongExtra("user_id", 0));
        // Signed out, profile_manager leads to LoginActivity. After signIn the same host opens
        // AccountActivity2.
        route("profile_manager", LoginActivity.class);

        signIn("qq_weibo");
        assertEquals(2, route("profile/repin?uid=12", SocialMyProfileActivity.class).getIntExtra("bundle_tab_type", 0));
        route("profile_manager", AccountActivity2.class);
        // uid 12 opens the own-profile screen above and gets is_self true here, so after signIn
        // uid 12 is treated as the current user.
        Intent mine = route("relation/follower?uid=12", ProfileFriendActivity.class);
        assertTrue(mine.getBooleanExtra("is_self", false));
        assertEquals(2, mine.getIntExtra("friend_type", 0));
    }

    /** Opens snssdk1007://link from inside the app and returns the intent of the screen it started. */
    private static Intent route(String link, Class<?> expected) {
        Intent started = route(new Intent("com.ss.android.sdk.").putExtra("open_url", "snssdk1007://" + link).putExtra("is_from_self", true));
        // The link doubles as the assertion message, so a failing route names the link it came
        // from.
        assertEquals(link, expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Points the intent at AdsAppActivity by class name in the app's package, sets it up, and
     * returns the next intent it started, or null if it started none.
     */
    private static Intent route(Intent intent) {
        intent.setClassName("com.ss.android.article.c1007news", AdsAppActivity.class.getName());
        return shadowOf(Robolectric.buildActivity(AdsAppActivity.class, intent).setup().get()).getNextStartedActivity();
    }
}
