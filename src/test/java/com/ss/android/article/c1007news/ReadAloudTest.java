/*
 * Drives the main screen to the hot feed, opens one row's popup menu and chooses read aloud. The
 * test stands in for the speech engine by firing its init callback with success. It then checks
 * that the player dialog shows its five buttons and that the engine has spoken the first story.
 * Next moves on to the following story, and Close dismisses the dialog. The engine must have
 * spoken exactly two texts over the whole run.
 */
package com.ss.android.article.c1007news;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.ss.android.article.base.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Reading the feed aloud from a row's menu, with the player panel's next and close buttons. */
public class ReadAloudTest extends AppTest {

    @Test
    public void readsTheFeedAloud() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(screen, "Hot").performClick();
        waitUntil("the hot feed", () -> texts(main).contains("Space station crew finishes a six-hour walk"));
        near(screen, "Space station crew finishes a six-hour walk", R.id.popicon).performClick();
        // Registered before the click that creates the engine, so that the locale is already
        // available to it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Read aloud").performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the engine's stored init listener itself with SUCCESS, and settle lets
        // the queued work run before the dialog is read.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();

        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Previous", "Pause", "Next", "Settings", "Close"), texts(player.getWindow().getDecorView()));
        // Each spoken text is built as an ideographic full stop, the title, another full stop and
        // then the summary.
        assertEquals("。Space station crew finishes a six-hour walk。Two crew members fitted a new camera arm outside the station.",
                shadowOf(engine).getLastSpokenText());
        viewWithText(player.getWindow().getDecorView(), "Next").performClick();
        assertEquals("。Rainy season starts early in the south。Heavy rain is expected for the coming week.", shadowOf(engine).getLastSpokenText());
        viewWithText(player.getWindow().getDecorView(), "Close").performClick();
        assertFalse(player.isShowing());
        // Only the first story and the one reached by Next were spoken; closing the player adds no
        // text.
        assertEquals(2, shadowOf(engine).getSpokenTextList().size());
    }
}
