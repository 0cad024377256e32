/*
 * Opens the sample article from the hot tab, chooses the report entry in its report dialog and
 * submits one reason on the report screen. The server must then hold one report on the data report
 * path for group 1001, with the type of the chosen reason.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.view.View;

import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article reported from its detail screen's report dialog, for a reason the server offers. */
public class ReportTest extends AppTest {

    @Test
    public void articleReportedForAReason() {
        DetailActivity detail = DetailTest.openFromHotTab(DetailTest.TITLE);
        waitUntil("the article", () -> texts(detail).contains("Related news"));
        detail.findViewById(R.id.action_report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the dialog is the entry that opens the report screen.
        shadowOf(dialog).clickOnItem(1);
        ReportActivity report = next(detail, ReportActivity.class);
        assertTrue(texts(report).containsAll(Arrays.asList("Spam or ads", "Wrong facts", "Offensive", "Other")));
        View submit = report.findViewById(R.id.right_text);
        // Submit is disabled until a reason is chosen.
        assertFalse(submit.isEnabled());

        View option = viewWithText(report.getWindow().getDecorView(), "Wrong facts");
        ((View) option.getParent()).performClick();
        submit.performClick();
        waitUntil("the report", report::isFinishing);
        Map<String, String> sent = server.reports().get(0);
        assertEquals("/2/data/report/", sent.get("path"));
        assertEquals("1001", sent.get("group_id"));
        // Wrong facts is sent as report type 2.
        assertEquals("2", sent.get("report_type"));
    }
}
