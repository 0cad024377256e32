package com.ss.android.article.c1007news;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.FavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the signed-in user's favourites in their three tabs; a deletion reaches the server. */
public class FavoritesTest extends AppTest {

    @Test
    public void favouritesShowTheirTabsAndADeletionReachesTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        signIn("qq_weibo");
        main.findViewById(R.id.favorite_btn).performClick();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = favorites.getWindow().getDecorView();
        waitUntil("the favourite article", () -> texts(favorites).contains("Home team wins the cup final on penalties"));
        assertFalse(texts(favorites).contains("Log in to keep your favourites"));

        viewWithText(screen, "Essays").performClick();
        waitUntil("the favourite essay", () -> texts(favorites).contains("I told my phone to wake me at seven. It asked: which seven?"));
        viewWithText(screen, "Images").performClick();
        waitUntil("the favourite image", () -> favorites.findViewById(R.id.flow_layout) != null
                && ((ViewGroup) ((ViewGroup) favorites.findViewById(R.id.flow_layout)).getChildAt(0)).getChildCount() == 1);

        viewWithText(screen, "Articles").performClick();
        settle();
        viewWithText(screen, "Edit").performClick();
        settle();
        viewWithText(screen, "Delete").performClick();
        waitUntil("the deletion on the server", () -> server.favourites(12).equals(Arrays.asList(2002L, 3002L)));
        waitUntil("the row gone", () -> !texts(favorites).contains("Home team wins the cup final on penalties"));
        assertFalse(favorites.findViewById(R.id.right_text).isEnabled());
    }
}
