/*
 * Changes four settings on a settings screen while the main screen is stopped behind it. It then
 * checks what was stored, what a new settings screen shows and how the main screen looks on
 * return. Each dialog row's stored value is looked up from the chosen row, so the check covers the
 * trip both ways. Night mode must recolour the settings text at once. The small font must show the
 * feed title at 16 scaled pixels once the main screen resumes.
 */
package com.ss.android.article.c1007news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.BaseSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings: a dialog row is stored through its value table and read back; the choices take effect. */
public class SettingsRulesTest extends AppTest {

    @Test
    public void choicesRoundTripThroughStorageAndTakeEffect() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        // The main screen is paused and stopped as if covered, so that restart and resume later
        // bring it back like a user returning.
        mainController.pause().stop();
        ActivityController<BaseSettingActivity> first = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        BaseSettingActivity settings = first.get();
        choose(settings, R.id.setting_font_size, 0);
        choose(settings, R.id.setting_load_image, 2);
        settings.findViewById(R.id.checkbox_switch_domain).performClick();
        settings.findViewById(R.id.checkbox_night_mode).performClick();
        // The font size text turns grey as soon as night mode is toggled, without reopening the
        // screen.
        assertEquals(Color.parseColor("#FFB8B8B8"), ((TextView) settings.findViewById(R.id.font_size_text)).getCurrentTextColor());
        first.pause().stop().destroy();

        // Row 0 (small) is stored as 1 and image row 2 (never) as 2.
        SharedPreferences prefs = main.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("font_size_pref", -1));
        assertEquals(2, prefs.getInt("load_image_pref", -1));
        assertTrue(prefs.getBoolean("switch_domain", false));
        assertTrue(prefs.getBoolean("night_mode_toggled", false));

        // A new settings screen reads the stored values back into the row labels and the checkbox.
        BaseSettingActivity again = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertTrue(texts(again).contains("Small"));
        assertTrue(texts(again).contains("Never load images"));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_switch_domain)).isChecked());

        mainController.restart().resume();
        settle();
        TextView title = viewWithText(main.getWindow().getDecorView(), "Weekly comic: the lost umbrella");
        // Dividing by scaledDensity turns the title's pixel size back into scaled pixels, and the
        // small size gives 16.
        assertEquals(16f, title.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    /**
     * Opens the row's choice dialog and clicks the given position, passing it as both the position
     * and the id. The choice dialog must be the latest dialog shown.
     */
    private static void choose(BaseSettingActivity settings, int row, int choice) {
        settings.findViewById(row).performClick();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, choice, choice);
    }
}
