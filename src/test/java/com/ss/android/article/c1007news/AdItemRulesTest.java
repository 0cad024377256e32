/*
 * Exercises AdItem directly on a Robolectric activity. fromJson reads an app ad and rejects an
 * unsupported type. handleClick shows a dialog: its neutral button opens the ad's page and its
 * positive button queues the download. handleAdClick is checked on its paths that show no dialog,
 * and showDownloadDialog routes its negative button to onDetail. Each step reads the newest
 * dialog, started activity or download request, so the checks rely on this order; request indices
 * 0 and 1 count the downloads made so far.
 */
package com.ss.android.article.c1007news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.newmedia.data.DownloadTipListener;
import com.ss.android.newmedia.feedback.FeedbackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** newmedia.data.AdItem: what its parser takes, and where each kind of ad click leads. */
public class AdItemRulesTest extends AppTest {

    @Test
    public void parsingAndClickBranches() throws Exception {
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        AdItem app = AdItem.fromJson(new JSONObject("{\"type\":\"app\",\"display_info\":\"Rain maps\",\"app_name\":\"Weather Now\","
                + "\"web_url\":\"http://ad.example/9001/\",\"download_url\":\"http://ad.example/w.apk\",\"display_duration\":3}"));
        assertEquals("Weather Now", app.appName);
        assertEquals(3, app.displayDuration);
        // A banner type yields null rather than an item.
        assertNull(AdItem.fromJson(new JSONObject("{\"type\":\"banner\",\"display_info\":\"x\"}")));

        // An app with a page and a download: its dialog offers both.
        app.handleClick(host);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Download the app Weather Now?", shadowOf(dialog).getMessage().toString());
        // settle() lets the click's posted work run before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals("http://ad.example/9001/", shadowOf(host).getNextStartedActivity().getDataString());
        app.handleClick(host);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("http://ad.example/w.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

        // handleAdClick: a link in the app's scheme opens with no dialog; with no dialog texts the
        // download starts at once; with no download the ad's page opens.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // The dialog count taken just above must be unchanged after these three calls, which
        // proves that none of them opens a dialog.
        AdItem.handleAdClick(host, "snssdk1007://detail?groupid=1001", "", "http://ad.example/w.apk", "", 1, "W", false, false, null, null, "d", "W", "u");
        // A link in the app's own scheme goes to AdsAppActivity.
        assertEquals(AdsAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Empty dialog texts with a download URL: the download starts at once, as request 1.
        AdItem.handleAdClick(host, "", "", "http://ad.example/r.apk", "", 2, "R", false, false, null, null, "d", "", "");
        assertEquals("http://ad.example/r.apk", shadowOf(downloads.getRequest(1)).getUri().toString());
        // With no download URL, the page URL opens, and the title extra carries the label passed
        // in.
        AdItem.handleAdClick(host, "", "", "", "http://ad.example/p/", 3, "P", false, false, null, null, "d", "P", "u");
        assertEquals("P", shadowOf(host).getNextStartedActivity().getStringExtra("title"));
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());

        // A download dialog with a detail page answers its negative button with onDetail.
        final String[] answer = new String[1];
        // The one-element array lets the anonymous listener record which callback fired. The empty
        // texts give the generic prompt checked below, and the page URL passed as the detail
        // argument is what the negative button leads to.
        AdItem.showDownloadDialog(host, null, "", "", "http://ad.example/p/", new DownloadTipListener() {
            public void onConfirm() { }
            public void onCancel() { answer[0] = "cancel"; }
            public void onDismiss() { }
            public void onDetail() { answer[0] = "detail"; }
        });
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Download this app? ", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("detail", answer[0]);
    }
}
