/*
 * Walks the repost rules for a user signed in through one platform. Reposting to a second platform
 * that is not bound yet first starts an authorize screen for a result. The test runs that screen
 * and hands its result back, and only then does the repost go out. Next, the first digg on an
 * article brings an offer to share, and the share dialog reposts to both bound platforms. A later
 * digg on another article then carries both platforms with the action itself.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.RepostActivity;
import com.ss.android.sdk.activity.AuthorizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of reposting: a platform not bound yet is bound first and the repost then goes out; the
 * offer after the first digg shares to every bound platform, and later diggs go to them too.
 */
public class RepostRulesTest extends AppTest {

    /**
     * Opens the repost screen for group 1002 with fixed text, aimed at the given platform.
     */
    private static RepostActivity repost(String platform) {
        Intent intent = new Intent().putExtra("platform", platform).putExtra("group_id", 1002L).putExtra("text", "Rain again");
        return Robolectric.buildActivity(RepostActivity.class, intent).setup().get();
    }

    /**
     * Opens one article's detail screen by its item id alone.
     */
    private static DetailActivity open(long groupId) {
        Intent intent = new Intent().putExtra("view_single_id", true).putExtra("item_id", groupId);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void unboundPlatformFirstBoundAndDiggsShared() {
        signIn("sina_weibo");
        RepostActivity toQq = repost("qq_weibo");
        toQq.findViewById(R.id.ss_share_btn).performClick();
        // Because the platform is not bound, the share button starts the authorize screen for a
        // result instead of posting.
        ShadowActivity.IntentForResult bind = shadowOf(toQq).getNextStartedActivityForResult();
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, bind.intent).setup().get();
        waitUntil("the binding", authorize::isFinishing);
        // Robolectric does not pass results between activities by itself, so the authorize
        // screen's result code and intent are handed back here; the repost waits on this.
        shadowOf(toQq).receiveResult(bind.intent, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
        waitUntil("the repost", toQq::isFinishing);
        assertEquals("qq_weibo", server.reposts().get(0).get("platform"));

        DetailActivity detail = open(1002);
        // The text 12 shows that the article has loaded before the digg is clicked.
        waitUntil("the article", () -> texts(detail).contains("12"));
        detail.findViewById(R.id.detail_digg).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer follows this first digg, and accepting it opens the share dialog.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ss_share_btn).performClick();
        waitUntil("the shared digg", () -> server.reposts().size() == 2);
        // Both bound platforms are sent comma-joined, with the first one bound listed first.
        assertEquals("sina_weibo,qq_weibo", server.reposts().get(1).get("platform"));
        // from then on a digg goes to the bound platforms with the action
        DetailActivity other = open(1005);
        waitUntil("the other article", () -> texts(other).contains("34"));
        other.findViewById(R.id.detail_digg).performClick();
        // This digg is the second item action request, after the one made on group 1002.
        waitUntil("the synced digg", () -> server.requests("/2/article/item_action/").size() == 2);
        assertEquals("sina_weibo,qq_weibo", server.requests("/2/article/item_action/").get(1).params.get("platform"));
    }
}
