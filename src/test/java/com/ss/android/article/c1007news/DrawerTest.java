/*
 * Checks the side drawer of the main screen. It signs in from the drawer's Weibo button by
 * building the authorize activity from the intent it started. Once signed in, the drawer must show
 * the user's name, a message count and an activity count. The night mode switch must set the
 * app-wide flag, and the offline button must start the download screen.
 */
package com.ss.android.article.c1007news;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DownloadActivity;
import com.ss.android.sdk.activity.AuthorizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side drawer: the signed-in user with the counts of new messages and activities, the
 * night mode switch, and the entry to the offline download.
 */
public class DrawerTest extends AppTest {

    @Test
    public void drawerShowsTheUserCountersNightModeAndOffline() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        // Nobody is signed in at start, so the user's name is not shown yet.
        assertFalse(texts(activity).contains("Lin Wei"));

        // signed in from the drawer's Weibo button as user 11
        activity.findViewById(R.id.top_head_container).performClick();
        activity.findViewById(R.id.weibo_btn).performClick();
        // The authorize screen runs the sign-in itself and finishes when done, which is the signal
        // that the user is in.
        Activity authorize = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil("the sign-in", authorize::isFinishing);
        TextView messages = (TextView) activity.findViewById(R.id.top_message_count);
        TextView activities = (TextView) activity.findViewById(R.id.top_appactivity_count);
        // The counters only become shown after the sign-in, so the wait covers the requests that
        // fill them.
        waitUntil("the counters", () -> messages.isShown() && activities.isShown());
        assertTrue(texts(activity).contains("Lin Wei"));
        assertTrue(Integer.parseInt(messages.getText().toString()) > 0);
        // Messages only need to be more than zero, while the activity count must be exactly 2.
        assertEquals("2", activities.getText().toString());

        CompoundButton nightMode = (CompoundButton) activity.findViewById(R.id.night_mode_btn);
        nightMode.performClick();
        assertTrue(nightMode.isChecked());
        // The click sets the night flag held by the ArticleAppData instance, not only the switch's
        // own state.
        assertTrue(ArticleAppData.getInstance2().isNightMode());

        activity.findViewById(R.id.offline_btn).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
