/*
 * Signs in, then imitates a process restart by dropping the cookie handler and the session
 * singleton and rebuilding it from saved data. The rebuilt session must bring back the user, the
 * media account and the bound platforms. An unforced refresh sends nothing, while a forced one
 * succeeds and tells listeners true. After the cookies are cleared, a forced refresh ends the
 * session, tells listeners false and clears the saved key. A second sign-in followed by logout
 * also closes the session on the server.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionData;
import com.ss.android.sdk.app.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session is saved and restored across runs, expires when the server says so, and logs out. */
public class SessionRulesTest extends AppTest {

    @Test
    public void sessionRestoredAfterARestartExpiresAndLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("ss_session", 0);
        signIn("qq_weibo");

        // a new process: an empty cookie store, and the session read from what was saved
        CookieHandler.setDefault(null);
        // Reflection clears the singleton so that getInstance below builds a new manager after the
        // saved session data is loaded.
        Field instance = SessionManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SessionData.getInstance().load(app);
        SessionManager session = SessionManager.getInstance(app);
        assertEquals(12L, session.getUserId());
        assertEquals(102L, session.getPgcId());
        assertEquals("City Sports Desk", session.getPgcName());
        // Only the platform used to sign in is bound.
        assertEquals(Arrays.asList("qq_weibo"), session.getBoundPlatforms());
        int asked = server.requests("/2/user/info/").size();
        // Without force, a session that was just restored sends no user info request.
        session.refreshUserInfo(false);
        assertEquals("no refresh of a fresh user", asked, server.requests("/2/user/info/").size());
        List<Boolean> told = new ArrayList<>();
        ListCallback listener = new ListCallback() {
            @Override
            public void onAccountChanged(boolean login, int platform) {
                told.add(login);
            }
        };
        session.addListener(listener);
        session.refreshUserInfo(true);
        waitUntil("the refresh", () -> told.contains(true));
        // The request at index asked is this refresh, and it is made as user 12.
        assertEquals(12L, server.requests("/2/user/info/").get(asked).userId);
        assertTrue(session.isLogin());
        told.clear();

        // the server no longer knows the session: signed out, listeners told, nothing saved
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // (asked again until the first refresh has finished: one runs at a time)
        waitUntil("the expiry", () -> {
            // Each poll issues a refresh and then checks whether the session has ended.
            session.refreshUserInfo(true);
            return !session.isLogin();
        });
        assertEquals(Arrays.asList(false), told);
        // The expiry also removes the saved key from the ss_session preferences.
        assertNull(prefs.getString("session_key", null));

        // sign in again, then out: the server closes the session too
        signIn("qq_weibo");
        assertTrue(server.signedInUsers().contains(12L));
        session.logout();
        waitUntil("the logout", () -> !session.isLogin());
        assertFalse(server.signedInUsers().contains(12L));
        // The false comes from the expiry, the true from signing in again and the last false from
        // logout; the listener stays registered throughout.
        assertEquals(Arrays.asList(false, true, false), told);
    }
}
