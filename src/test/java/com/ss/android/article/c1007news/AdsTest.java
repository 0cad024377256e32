/*
 * Checks ad placements end to end with ads turned on at the server. In the Jokes feed, the ad's
 * download button opens a confirm dialog whose positive button queues the APK. The drawer's app
 * store button lists recommended apps, and the first row does the same. A detail page shows a
 * banner that downloads and a text link that opens BrowserActivity. Downloads are read by index 0,
 * 1 and 2 from one DownloadManager shadow, so the steps must run in this order. With ads turned
 * off, a detail page shows neither ad.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.RecommendActivity;
import com.ss.android.sdk.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The feed's ad, the recommended apps and a detail page's banner offer their app's download; its text link opens its page. */
public class AdsTest extends AppTest {

    @Test
    public void feedAdAndRecommendedAppsOfferTheirDownload() {
        server.setAdsEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        // The ad shows in the Jokes feed, so that tab is opened before waiting for it.
        viewWithText(main.getWindow().getDecorView(), "Jokes").performClick();
        waitUntil("the feed's ad", () -> texts(main).contains("Run Tracker: Track your runs around the lake"));
        viewWithText(main.getWindow().getDecorView(), "Download").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog message joins the app name with the ad's display text.
        assertEquals("Download Run Tracker? Run Tracker: Track your runs around the lake", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(server.baseUrl() + "/download/com.example.runtracker.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

        // The drawer's app recommendation row (an ad slot) opens the recommended apps.
        main.findViewById(R.id.appstore_btn).performClick();
        // The recorded intent is built into a RecommendActivity so that its list actually loads.
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil("the apps", () -> texts(recommend).contains("Weather Now"));
        // Finds the list by layout position: the content root's first child, then that child's
        // third child. A layout change there breaks this lookup.
        ListView apps = (ListView) ((ViewGroup) ((ViewGroup) recommend.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        // Position 0 with id 0 clicks the first app row, which opens a download dialog.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(server.baseUrl() + "/download/com.example.weathernow.apk", shadowOf(downloads.getRequest(1)).getUri().toString());

        // An article's detail shows the banner and the text link; the banner offers its app's download.
        DetailActivity detail = DetailTest.openFromHotTab("Space station crew finishes a six-hour walk");
        View banner = detail.findViewById(R.id.ad_banner_layout);
        // Both ad views load asynchronously, so the wait covers both being shown.
        waitUntil("the detail's ads", () -> banner.isShown() && detail.findViewById(R.id.ad_textlink_layout).isShown());
        assertEquals(Arrays.asList("Run Tracker", "Ad"), Arrays.asList(((TextView) detail.findViewById(R.id.ad_banner_title)).getText().toString(),
                ((TextView) detail.findViewById(R.id.ad_banner_label)).getText().toString()));
        // No dialog is confirmed here: the banner click and settle alone produce request 2.
        banner.performClick();
        settle();
        assertEquals(server.baseUrl() + "/download/com.example.runtracker.apk", shadowOf(downloads.getRequest(2)).getUri().toString());
        // The text link opens its page in the app's browser.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.ad_textlink_title).performClick();
        // Earlier started activities were cleared just above, so this is the text link's intent.
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/ad/9001/", page.getDataString());

        // With ads off the detail shows neither.
        server.setAdsEnabled(false);
        DetailActivity plain = DetailTest.openFromHotTab("Space station crew finishes a six-hour walk");
        // Waiting for the related news makes sure the page has loaded before the absence of the
        // ads is asserted.
        waitUntil("the related news", () -> texts(plain).contains("A new phone with a week of battery"));
        assertFalse(plain.findViewById(R.id.ad_banner_layout).isShown() || plain.findViewById(R.id.ad_textlink_layout).isShown());
    }
}
