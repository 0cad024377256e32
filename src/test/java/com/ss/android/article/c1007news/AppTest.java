/*
 * Shared base for the app's Robolectric tests. A NewsServer starts once per test class, and its
 * base URL goes into the ss.api.base system property; tests change that property to point the app
 * elsewhere. The static helpers drive the UI by visible text. texts and viewWithText walk the view
 * tree depth first and skip anything not VISIBLE. near and clickRow climb from a text to its
 * button or list row. waitUntil pumps the main looper until a condition holds, or fails the test.
 * One server instance serves every test in a class.
 */
package com.ss.android.article.c1007news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the server stand-in runs for the test class and the app reaches it
 * through the ss.api.base setting; the app itself starts from its own Application (the manifest's).
 * Surefire gives each test class a fresh JVM, as the app's singletons live for a process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static NewsServer server;

    @BeforeClass
    public static void startServer() {
        // 0 is passed as the port, and the address actually used is read back through baseUrl().
        server = NewsServer.start(0);
        System.setProperty("ss.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps a later class from reaching this stopped server.
        System.clearProperty("ss.api.base");
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 30-second limit. Waits for work the app puts off longer use the three-argument form.
        waitUntil(what, 30, condition);
    }

    /** Lets posted work and short animations run. */
    protected static void settle() {
        // Ten rounds of up to 100 ms each advance the main looper by about one second in total,
        // enough for short animations such as a 600 ms one.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so the walk stops there and never reaches a
        // VISIBLE child of a hidden parent.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels don't pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one. */
    protected static TextView viewWithText(View root, String text) {
        // Returns the first match in depth-first order, or null when no shown view has the text.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text and is case-sensitive, so a partial label isn't found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in through the app's authorize screen with a platform (sina_weibo: user 11, qq_weibo: 12). */
    protected static void signIn(String platform) {
        // The platform extra picks the account that AuthorizeActivity signs in.
        android.content.Intent intent = new android.content.Intent().putExtra("platform", platform);
        android.app.Activity authorize = org.robolectric.Robolectric.buildActivity(
                com.ss.android.sdk.activity.AuthorizeActivity.class, intent).setup().get();
        // The sign-in counts as done once the activity finishes itself.
        waitUntil("the sign-in", authorize::isFinishing);
    }

    /** The view with the id at or around the shown text: its nearest ancestor with it, or that of its row (a list row's button). */
    protected static View near(View root, String text, int id) {
        View view = viewWithText(root, text);
        // Climbs from the text's view until a view holds the id, itself included. For example, a
        // title in a list row climbs to the row, whose findViewById finds the row's own button. If
        // the text isn't shown, the result is null.
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view == null ? null : view.findViewById(id);
    }

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next recorded start intent from the given activity; the class check guards
        // against building the wrong screen.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the list row (of any AdapterView) that shows the text. */
    protected static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    protected static void clickRow(View root, String text) {
        View row = viewWithText(root, text);
        // Climbs until the parent is an AdapterView, so that the row is a direct child of the list
        // and getPositionForView can resolve it.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Passes the adapter's id for that position, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Favourites the feed row that shows the title, through its action popup. */
    protected static void favour(View screen, String title) {
        // The row's popicon opens the action popup, whose favor_layout entry then favourites the
        // row; a second pass on the same row undoes it.
        near(screen, title, com.ss.android.article.base.R.id.popicon).performClick();
        popup().findViewById(com.ss.android.article.base.R.id.favor_layout).performClick();
    }

    /** Posts a form to the server stand-in as another reader, the given user. */
    protected static void postAs(long userId, String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        // The session cookie from server.signIn makes the request count as that user rather than
        // the app's signed-in one.
        connection.setRequestProperty("Cookie", "sessionid=" + server.signIn(userId));
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response sends the request and waits for it; the body is discarded by
        // closing the stream at once.
        connection.getInputStream().close();
    }

    /** As waitUntil, for up to the given seconds (work that the app itself puts off, such as a sync that first waits 10 s). */
    protected static void waitUntil(String what, int seconds, BooleanSupplier condition) {
        // The deadline is wall-clock time, for example 30 seconds from now. Each pass runs the due
        // main-looper work, checks the condition, then sleeps 50 ms so that background threads can
        // progress.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
