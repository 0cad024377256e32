/*
 * Drives a sign-in end to end: the drawer's message button opens the login list, a click on one
 * platform row starts the authorize screen for a result, and that screen's result is handed back
 * to the login screen by hand. Robolectric only records a started activity, so the authorize
 * screen is built from the recorded intent and its result is delivered through receiveResult. The
 * session singleton, the server's signed-in set, the drawer's name label and a later user-info
 * request are then all checked for user 11.
 */
package com.ss.android.article.c1007news;

import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the drawer through the platform's authorize screen; the session that follows. */
public class SignInTest extends AppTest {

    @Test
    public void signInThroughAuthorizeScreenOpensSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message_btn).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ListView platforms = login.findViewById(R.id.ss_list);
        // The row is found by its label and its position computed, so the click does not depend on
        // where the platform sits in the list.
        int weibo = platforms.getPositionForView(viewWithText(platforms, "Pname weibo"));
        platforms.performItemClick(null, weibo, weibo);
        ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, auth.intent).setup().get();
        // The result code and intent are read only after the authorize screen is finishing,
        // because before that its answer has not arrived.
        waitUntil("the authorize answer", authorize::isFinishing);
        shadowOf(login).receiveResult(auth.intent, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());

        assertTrue(login.isFinishing());
        SessionManager session = SessionManager.getInstance();
        assertEquals(11L, session.getUserId());
        assertTrue(session.isPlatformBound("sina_weibo"));
        assertTrue(server.signedInUsers().contains(11L));
        // the drawer names the user, and later calls carry the session cookie
        assertEquals("Lin Wei", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        // The refresh runs in the background, so the request log is polled until the first
        // user-info call is recorded; its user id shows the call carried the new session.
        session.refreshUserInfo(true);
        waitUntil("the user refresh", () -> !server.requests("/2/user/info/").isEmpty());
        assertEquals(11L, server.requests("/2/user/info/").get(0).userId);
    }
}
