/*
 * Runs the offline download from the main screen's menu. It unticks two categories in
 * DownloadActivity, confirms the mobile-network prompt, and waits until OfflineManager stops and
 * the button shows the download label again. The recorded list requests tagged tt_from=offline
 * then show which categories were fetched. With the network removed and the request count noted,
 * the test returns to MainActivity, opens the Society tab and one of its articles, and requires
 * that only image requests reach the server from then on.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.OfflineManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.DownloadActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline download of the categories left ticked (All and Tech unticked) stores their
 * articles; without a network the Society tab and an article of it then open from the database.
 */
public class OfflineTest extends AppTest {

    /**
     * Title of a Society article that must come back from storage once the network is off.
     */
    static final String TITLE = "Savings rates stay the same";

    @Test
    public void downloadedCategoryReadsWithoutTheServer() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        waitUntil("the feed", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        activity.findViewById(R.id.top_head_container).performClick();
        activity.findViewById(R.id.offline_btn).performClick();
        // main is paused before DownloadActivity is set up, as when another screen covers it, and
        // resumed only after the download screen is destroyed.
        main.pause();
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        DownloadActivity download = screen.get();
        clickRow(download, "All");
        clickRow(download, "Tech");
        TextView button = (TextView) download.findViewById(R.id.right_text);
        button.performClick();
        // On a mobile network the download asks first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three conditions hold together: an offline list request was sent, the manager has
        // stopped, and the button is back to label_download. Together they mean the run has ended,
        // rather than not yet begun.
        waitUntil("the download", () -> offline(r -> true) && !OfflineManager.isRunning()
                && download.getString(R.string.label_download).equals(button.getText().toString()));
        assertTrue(offline(r -> "news_society".equals(r.params.get("category"))));
        assertFalse(offline(r -> "news_tech".equals(r.params.get("category")) || "__all__".equals(r.params.get("category"))));
        // At least one content request for group 1010 must have been recorded during the download.
        assertTrue(server.requests("/2/article/content/").stream().anyMatch(r -> "1010".equals(r.params.get("group_id"))));

        // With no active network info, the app finds no connection for the rest of the test.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The request count taken here is the starting point for the final check on requests sent
        // while offline.
        int sent = server.requests().size();
        download.onBackPressed();
        screen.pause().stop().destroy();
        main.resume();
        viewWithText(activity.getWindow().getDecorView(), "Society").performClick();
        ListView society = ((PullToRefreshListView) activity.getSupportFragmentManager().findFragmentByTag("cate_news_society")
                .getView().findViewById(R.id.listview)).getRefreshableView();
        // Each check scrolls to two rows before the list's end, so rows further down get bound and
        // their texts can be found.
        waitUntil("the stored society list", () -> {
            society.setSelection(society.getCount() - 2);
            return texts(society).contains(TITLE);
        });
        near(society, TITLE, R.id.item_layout).performClick();
        DetailActivity detail = next(activity, DetailActivity.class);
        WebView web = detail.findViewById(R.id.top_webview);
        waitUntil("the stored article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("central bank kept its savings rates"));
        // Only pictures were asked for, no list and no article.
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().allMatch(r -> r.path.startsWith("/image/")));
    }

    /**
     * True when some recorded /2/all/recent/ request carries tt_from=offline and also passes
     * which. With r -> true it only asks whether the offline run sent any list request.
     */
    private static boolean offline(Predicate<NewsServer.Request> which) {
        return server.requests("/2/all/recent/").stream().anyMatch(r -> "offline".equals(r.params.get("tt_from")) && which.test(r));
    }
}
