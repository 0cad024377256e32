/*
 * Walks one flow through a signed-in user's favourites. It favourites an essay from the Jokes
 * feed, opens FavoriteActivity from the intent the favourite button queued, then checks the
 * Articles, Essays and Images tabs in turn before deleting the article. The essay check compares
 * positions in the flat list from texts(favorites), so order in that list stands for order on
 * screen. The deletion is confirmed both on the server, through server.favourites(12), and on
 * screen.
 */
package com.ss.android.article.c1007news;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.FavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's favourites in their three tabs; a deletion reaches the server. */
public class FavoritesTest extends AppTest {

    @Test
    public void favouritesShowTheirTabsAndADeletionReachesTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed must be loaded before signIn and the tab switch, so the Jokes tab exists to be
        // clicked.
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        signIn("qq_weibo");
        // an essay favourited in the app heads the essays tab under today's date
        viewWithText(main.getWindow().getDecorView(), "Jokes").performClick();
        String cat = "My cat learned to open the fridge. Now it waits for me to close it.";
        waitUntil("the essays", () -> texts(main).contains(cat));
        // near finds the favorite control beside the essay's text. Tapping it before the
        // favourites screen opens is what puts the essay into the Essays tab.
        near(main.getWindow().getDecorView(), cat, R.id.favorite).performClick();
        main.findViewById(R.id.favorite_btn).performClick();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = favorites.getWindow().getDecorView();
        // Waiting on the article title means the first tab has loaded before any tab is switched
        // or any text is compared.
        waitUntil("the favourite article", () -> texts(favorites).contains("Home team wins the cup final on penalties"));
        assertFalse(texts(favorites).contains("Log in to keep your favourites"));
        // an article row names its source
        assertTrue(texts(favorites).contains("City Sports Desk"));

        viewWithText(screen, "Essays").performClick();
        waitUntil("the favourite essay", () -> texts(favorites).contains("I told my phone to wake me at seven. It asked: which seven?"));
        List<String> essays = texts(favorites);
        // Formats the current date with a four-digit year and two-digit month and day, separated
        // by dots, in the default locale, as the row header is expected to show it.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
        // indexOf gives -1 for a missing text, but both texts were waited for above, so this
        // compares real positions: the newly favourited essay comes first.
        assertTrue(essays.indexOf(cat) < essays.indexOf("I told my phone to wake me at seven. It asked: which seven?"));
        // At least one text before the new essay starts with today's date. This is how the date
        // header above it is found without knowing its view.
        assertTrue(essays.subList(0, essays.indexOf(cat)).stream().anyMatch(text -> text.startsWith(today)));
        viewWithText(screen, "Images").performClick();
        // The first column of flow_layout must hold exactly one image. The null check on
        // flow_layout keeps the wait from failing before the tab has inflated it.
        waitUntil("the favourite image", () -> favorites.findViewById(R.id.flow_layout) != null
                && ((ViewGroup) ((ViewGroup) favorites.findViewById(R.id.flow_layout)).getChildAt(0)).getChildCount() == 1);

        viewWithText(screen, "Articles").performClick();
        settle();
        viewWithText(screen, "Edit").performClick();
        settle();
        viewWithText(screen, "Delete").performClick();
        // The server must keep exactly 2001, 2002 and 3002 in that order, so the delete removed
        // the article and nothing else.
        waitUntil("the deletion on the server", () -> server.favourites(12).equals(Arrays.asList(2001L, 2002L, 3002L)));
        waitUntil("the row gone", () -> !texts(favorites).contains("Home team wins the cup final on penalties"));
        // After the delete, the edit control on the right ends disabled.
        assertFalse(favorites.findViewById(R.id.right_text).isEnabled());
    }
}
