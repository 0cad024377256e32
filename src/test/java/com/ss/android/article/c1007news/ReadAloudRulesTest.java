/*
 * Drives the read-aloud panel over the Hot feed using Robolectric's TextToSpeech shadow.
 * readAloudFrom opens a row's popup and picks Read aloud, and the test then calls the engine's
 * init listener with SUCCESS itself. The panel dialog's buttons then move through the queue.
 * spoken reads the title back out of the last text the shadow recorded. The three titles, in queue
 * order, make previous unavailable at the first article and next at the last.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.ss.android.article.base.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speech queue's rules: a done article moves on unless paused, the list's ends stop it, a missing language asks for an engine. */
public class ReadAloudRulesTest extends AppTest {

    /**
     * Three Hot feed titles in the order the queue reads them: SPACE, then RAIN, then RUN.
     */
    private static final String SPACE = "Space station crew finishes a six-hour walk";
    private static final String RAIN = "Rainy season starts early in the south";
    private static final String RUN = "Thirty thousand run the city marathon";

    /**
     * The popup is found as the application shadow's latest popup window. Idling the main looper
     * afterwards runs the work the tap posted before the engine is looked up.
     */
    private static void readAloudFrom(View screen, String title) {
        near(screen, title, R.id.popicon).performClick();
        viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Read aloud").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The title of the article spoken last. */
    private static String spoken(TextToSpeech engine) {
        // Splits the last spoken text on a separator character and returns the second piece. The
        // text therefore must hold at least one such separator before the title.
        return shadowOf(engine).getLastSpokenText().split("\u3002")[1];
    }

    @Test
    public void theQueueMovesOnStopsAtItsEndsAndNeedsAnEngine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(screen, "Hot").performClick();
        waitUntil("the hot feed", () -> texts(main).contains(RUN));
        // Registers Locale.CHINA as available so the first engine accepts its language. The ending
        // shows what happens once this is cleared.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        readAloudFrom(screen, SPACE);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // paused once the article is read: the pending move to the next one is dropped
        ShadowLooper.idleMainLooper();
        // At the first article of the queue, previous is disabled.
        assertFalse(panel.findViewById(R.id.pre_btn).isEnabled());
        panel.findViewById(R.id.play_btn).performClick();
        settle();
        // Still one spoken text after the pause and settle, so the move to the next article never
        // ran.
        assertEquals(1, shadowOf(engine).getSpokenTextList().size());
        assertTrue(texts(panel).contains("Play"));

        // playing again reads it anew, and once it is done the next one follows
        panel.findViewById(R.id.play_btn).performClick();
        assertEquals(SPACE, spoken(engine));
        settle();
        settle();
        // settle runs twice between reading SPACE and expecting RAIN, letting the done event and
        // the move that follows it both complete.
        assertEquals(RAIN, spoken(engine));

        // at the last article next is off, and its done event stops the queue
        viewWithText(panel, "Next").performClick();
        assertFalse(panel.findViewById(R.id.next_btn).isEnabled());
        settle();
        settle();
        assertEquals(RUN, spoken(engine));
        // isStopped shows that the done event at the last article ended the queue instead of
        // moving on.
        assertTrue(shadowOf(engine).isStopped());
        viewWithText(panel, "Previous").performClick();
        // Previous still works at the end of the queue and reads RAIN again.
        assertEquals(RAIN, spoken(engine));
        viewWithText(panel, "Close").performClick();

        // an engine without the language is shut down and the user is asked for another
        ShadowTextToSpeech.reset();
        readAloudFrom(screen, RAIN);
        // engine still refers to the instance captured earlier, and the test expects it shut down
        // once the language is no longer registered.
        assertTrue(shadowOf(engine).isShutdown());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No text-to-speech engine is installed", shadowOf(prompt).getMessage().toString());
    }
}
