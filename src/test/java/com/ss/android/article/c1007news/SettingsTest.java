/*
 * Opens settings from the main screen and changes the font size, night mode, notification and
 * switch domain settings. It then clears the cache and checks the help page and the feedback form.
 * Feedback reaches the server as soon as it is sent, but the settings are checked only after the
 * settings screen pauses, and they are read as numbers. Finally, with the main screen still
 * running, a new hot feed request must go to the second list host.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.BaseSettingActivity;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.sdk.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings chosen on the settings screen reach the server and switch domain takes effect; clear cache, feedback and help. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsReachTheServerAndFeedbackIsSent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        main.findViewById(R.id.setting_btn).performClick();
        ActivityController<BaseSettingActivity> controller =
                Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BaseSettingActivity settings = controller.get();
        settings.findViewById(R.id.setting_font_size).performClick();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Position 2 of the font size dialog shows on its row as Large and is sent as font_size 2.
        choices.performItemClick(null, 2, 2);
        settings.findViewById(R.id.checkbox_night_mode).performClick();
        settings.findViewById(R.id.checkbox_notify).performClick();
        settings.findViewById(R.id.checkbox_switch_domain).performClick();
        settings.findViewById(R.id.clear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The clearing runs after the confirm button, and the row then reads Cache: 0B.
        waitUntil("the cleared cache", () -> texts(settings).contains("Cache: 0B"));
        assertTrue(texts(settings).contains("Large"));

        settings.findViewById(R.id.use_help).performClick();
        BrowserActivity help = Robolectric.buildActivity(BrowserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(texts(help).contains("Use help"));
        // Help is a browser screen whose web view loads the help path.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().contains("/static/article/help"));

        viewWithText(settings.getWindow().getDecorView(), "Feedback").performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The feedback form is the first child of the content view, and its second child is the
        // text field.
        ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("The font is too small");
        viewWithText(form, "Send").performClick();
        waitUntil("the feedback on the server", () -> !server.feedbacks().isEmpty());
        assertEquals("The font is too small", server.feedbacks().get(0).get("content"));

        // Pausing the settings screen leads to the upload that the next line waits for.
        controller.pause();
        waitUntil("the settings on the server", () -> !server.userSettings(0).isEmpty());
        Map<String, Object> saved = server.userSettings(0);
        assertEquals(2L, saved.get("font_size"));
        assertEquals(1L, saved.get("night_mode"));
        // Notify was on, so one click turned it off and it is sent as 0; night mode and switch
        // domain were off and are now sent as 1.
        assertEquals(0L, saved.get("apn_notify"));
        assertEquals(1L, saved.get("switch_domain"));

        // with the domain switched, the next feed request names the server's second list host
        int sent = server.requests("/2/all/recent/").size();
        viewWithText(main.getWindow().getDecorView(), "Hot").performClick();
        waitUntil("the hot feed's request", () -> server.requests("/2/all/recent/").size() > sent);
        assertEquals("main2.news.example", server.requests("/2/all/recent/").get(sent).host);
    }
}
