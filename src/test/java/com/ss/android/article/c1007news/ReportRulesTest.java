/*
 * Checks the report rules on three screens. A user is reported from a profile, and the report
 * screen lists the server's user reasons. Choosing Other keeps submit disabled until the user has
 * typed some words. An item id the server refuses closes the screen with a failure popup and adds
 * no report. A report screen opened with no ids closes during setup.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ss.android.article.base.activity.ReportActivity;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of reporting: a user is reported from the profile with the server's user options, where
 * "Other" needs the user's words; a report the server refuses says so; a screen with no item closes.
 */
public class ReportRulesTest extends AppTest {

    /**
     * Clicks the row that holds the option's label rather than the label itself.
     */
    private static void choose(ReportActivity report, String option) {
        ((View) viewWithText(report.getWindow().getDecorView(), option).getParent()).performClick();
    }

    @Test
    public void userReportOtherNeedsWordsRefusedReportAndNoItem() {
        Intent profile = new Intent().putExtra("user_id", 13L).putExtra("screen_name", "Zhao Lei");
        SocialOtherProfileActivity other = Robolectric.buildActivity(SocialOtherProfileActivity.class, profile).setup().get();
        other.findViewById(R.id.right_text).performClick();
        ReportActivity user = next(other, ReportActivity.class);
        assertTrue(texts(user).containsAll(Arrays.asList("Report user", "Spam account", "Pretends to be someone", "Other")));
        View submit = user.findViewById(R.id.right_text);
        choose(user, "Other");
        // Choosing Other is not enough on its own: submit stays disabled while the words field is
        // empty.
        assertFalse(submit.isEnabled());
        ((EditText) user.findViewById(R.id.content)).setText("Posts the same link every day");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil("the user report", user::isFinishing);
        Map<String, String> sent = server.reports().get(0);
        assertEquals("/2/user/report/", sent.get("path"));
        assertEquals("13", sent.get("user_id"));
        // In the user reason list, Other is sent as report type 0, and its words go as
        // report_content.
        assertEquals("0", sent.get("report_type"));
        assertEquals("Posts the same link every day", sent.get("report_content"));

        // Item 9999 is one the server refuses.
        ReportActivity unknown = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("item_id", 9999L)).setup().get();
        choose(unknown, "Offensive");
        unknown.findViewById(R.id.right_text).performClick();
        waitUntil("the refusal", unknown::isFinishing);
        assertTrue(texts(popup()).contains("Report fail"));
        // Still one report on the server, because the refused one was not recorded.
        assertEquals(1, server.reports().size());

        // Without a user id or an item id, the report screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ReportActivity.class, new Intent()).setup().get().isFinishing());
    }
}
