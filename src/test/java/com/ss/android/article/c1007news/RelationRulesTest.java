/*
 * Checks relation rules against the test server in three passes that share one followings list
 * manager and the session. First, a profile's action button follows and then unfollows a user, and
 * the followings count moves between 2 and 3. After the cookies are cleared, the next action
 * fails, signs the user out and empties that list. Second, a digg list is paged one user per
 * request while another account diggs between pages, so a repeated user must be dropped. Last, the
 * media account like request flips the subscribe state, and it refuses an unknown id or a zero id.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.base.activity.PgcArticleFragment;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.app.ActionUserListLoader;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.FriendUser;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow counts and their server errors, a paged user list without duplicates, the PGC like state. */
public class RelationRulesTest extends AppTest {

    @Test
    public void followCountsPagedReadersAndPgcLikeState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("sina_weibo");
        BaseListManager followings = BaseAppData.getInstance().getFollowingsRelation(app);
        followings.loadData();
        // Loading is asynchronous, and the count of 2 is the baseline that the follow and unfollow
        // below move from.
        waitUntil("my followings", () -> !followings.isLoading() && followings.getCount() == 2);

        // follow and unfollow on a profile change my followings count; an expired session signs out
        Intent intent = new Intent().putExtra("user_id", 12L);
        SocialOtherProfileActivity other = Robolectric.buildActivity(SocialOtherProfileActivity.class, intent).setup().get();
        TextView action = other.findViewById(R.id.social_homepage_action);
        // Waits for the loaded profile, which marks the action view selected, before the first
        // click.
        waitUntil("the profile", () -> action.isSelected());
        action.performClick();
        // The follow made on the profile shows up in the shared followings manager, which goes
        // from 2 to 3, and the server records 12 under user 11.
        waitUntil("the follow", () -> followings.getCount() == 3);
        assertTrue(server.followings(11).contains(12L));
        action.performClick();
        waitUntil("the unfollow", () -> followings.getCount() == 2);
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        action.performClick();
        // With its cookies gone the server no longer knows the session, so the action fails, the
        // session ends and the fail toast is shown.
        waitUntil("the failure", () -> !SessionManager.getInstance().isLogin());
        assertEquals(other.getString(R.string.social_toast_fail_action), ShadowToast.getTextOfLatestToast());
        assertEquals("a signed-out user has no followings list", 0, followings.getCount());

        // readers paged one by one: a digg between two pages shifts the list, the repeat is dropped
        signIn("sina_weibo");
        digg(1001);
        // The anonymous subclass forces a page size of one, so each load asks for exactly one
        // digger of group 1001.
        ActionUserListLoader diggers = new ActionUserListLoader(app, "http://feed.example/2/data/action_users/", 1, 1001L) {
            @Override
            protected int getLoadCount(boolean reload, NetworkType type) {
                return 1;
            }
        };
        diggers.loadData();
        waitUntil("the first page", () -> !diggers.isLoading() && diggers.getLoadedCount() == 1);
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // A digg on the same group by another account between pages shifts the server's list, so
        // the next page repeats a user who was already loaded.
        signIn("qq_weibo");
        digg(1001);
        diggers.loadMore();
        // This page brings only the repeated user, who is dropped, so the loaded count stays at 1
        // and a further page is needed.
        waitUntil("the second page", () -> !diggers.isLoading());
        diggers.loadMore();
        waitUntil("the third page", () -> !diggers.isLoading() && diggers.getLoadedCount() == 2);
        // The loaded users stay in load order and user 11 appears only once.
        assertEquals(Arrays.asList(11L, 14L), ids(diggers));
        assertEquals("Lin Wei", ((FriendUser) diggers.getItems().get(0)).name);

        // the like state of a media account, as its page reads it; unknown accounts fail
        assertEquals(0, ArticleListRequest.loadPgcProfile(101).getSubscribeState());
        assertTrue(PgcArticleFragment.requestPgcSubscription(false, 101));
        assertEquals(1, ArticleListRequest.loadPgcProfile(101).getSubscribeState());
        assertTrue(server.likedMedia(12).contains(101L));
        // With true the like is removed, and the state returns to 0.
        assertTrue(PgcArticleFragment.requestPgcSubscription(true, 101));
        assertEquals(0, ArticleListRequest.loadPgcProfile(101).getSubscribeState());
        assertFalse(PgcArticleFragment.requestPgcSubscription(false, 999));
        int likes = server.requests("/2/pgc/like/").size();
        // An id of 0 is refused before any request is made, so the count of like requests is
        // unchanged.
        assertFalse(PgcArticleFragment.requestPgcSubscription(false, 0));
        assertEquals(likes, server.requests("/2/pgc/like/").size());
    }

    /**
     * Collects the userId of each loaded item in list order; every item must be a FriendUser or
     * the cast fails.
     */
    private static List<Long> ids(BaseListManager list) {
        List<Long> ids = new ArrayList<>();
        for (Object user : list.getItems()) {
            ids.add(((FriendUser) user).userId);
        }
        return ids;
    }

    /**
     * Posts a digg on the group as whoever the current cookies belong to, outside any screen.
     */
    private static void digg(long groupId) {
        NetworkUtils.executePost(4096, "http://api.example/2/article/item_action/",
                Arrays.asList(new BasicNameValuePair("action", "digg"), new BasicNameValuePair("group_id", String.valueOf(groupId))));
    }
}
