/*
 * Follows an outside snssdk1007 link through every hop. The package manager resolves it to
 * AdsAppActivity, which relaunches itself with a new intent, and the relaunched copy starts
 * DetailActivity, whose WebView must receive the article's HTML. From the detail screen,
 * AdsAppActivity.start with a webview link is then followed through AdsAppActivity to
 * BrowserActivity. Robolectric does not start activities itself, so each hop is built by hand from
 * the intent the previous activity queued.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.sdk.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link in the app's own scheme opens the article; its web link opens the browser. */
public class LinksTest extends AppTest {

    @Test
    public void appSchemeLinksOpenTheArticleAndTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        // A link tapped in another app: the manifest gives the scheme to AdsAppActivity, which
        // starts itself again in its own task and then opens the article.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1007://detail?groupid=1006"));
        // Flags 0: the answer comes from the intent filters declared in the manifest.
        ResolveInfo handler = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(AdsAppActivity.class.getName(), handler.activityInfo.name);
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        // The first AdsAppActivity only relaunches itself, and the article is opened by the second
        // copy built from this intent.
        Intent again = shadowOf(router).getNextStartedActivity();
        AdsAppActivity routerInItsTask = Robolectric.buildActivity(AdsAppActivity.class, again).setup().get();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(routerInItsTask).getNextStartedActivity()).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.top_webview);
        // getLastLoadDataWithBaseURL stays null until the page is loaded, so it is checked before
        // its data is read.
        waitUntil("the article's content", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("won the cup final on penalties"));

        // From inside the app: a web link in the app's scheme opens the browser on that page.
        AdsAppActivity.start(detail, "snssdk1007://webview?url=" + Uri.encode("http://www.example/static/weather.html"), null);
        AdsAppActivity inApp = Robolectric.buildActivity(AdsAppActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(inApp).getNextStartedActivity()).setup().get();
        WebView web = (WebView) browser.findViewById(com.ss.android.newmedia.R.id.webview);
        assertEquals("http://www.example/static/weather.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(browser).contains("Browser"));
    }
}
