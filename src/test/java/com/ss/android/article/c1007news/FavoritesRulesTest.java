/*
 * Drives the favourites screen in Robolectric twice from one MainActivity. The first time is
 * before signIn, when the screen shows a login notice and its edit control is disabled. The second
 * time is after signIn, when the Images tab and then the Essays tab each lose one favourite. open
 * clicks the favourite button and builds FavoriteActivity from the intent that click queued, so
 * every call gives a fresh screen. image returns the first child of the first column of
 * flow_layout, or null, so the test can both wait for an image and check that it is gone.
 */
package com.ss.android.article.c1007news;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.EssayImageDetailActivity;
import com.ss.android.article.base.activity.FavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: the session_expired answer, and the image and essay tabs' edit and delete paths. */
public class FavoritesRulesTest extends AppTest {

    @Test
    public void expiredSessionThenImageAndEssayDeletions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out: the server answers session_expired; the tab shows why and offers no editing.
        FavoriteActivity signedOut = open(main);
        // The notice text is waited for because the session_expired answer arrives after the
        // screen is set up.
        waitUntil("the error notice", () -> texts(signedOut).contains("Error not login"));
        assertTrue(texts(signedOut).contains("Log in to keep your favourites"));
        assertFalse(signedOut.findViewById(R.id.right_text).isEnabled());

        signIn("qq_weibo");
        FavoriteActivity favorites = open(main);
        View screen = favorites.getWindow().getDecorView();
        viewWithText(screen, "Images").performClick();
        waitUntil("the image", () -> image(favorites) != null);
        // Out of edit mode a tap opens the image essay; in edit mode it removes the favourite.
        image(favorites).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the Edit tap that
        // follows starts from an empty queue.
        assertEquals(EssayImageDetailActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
        viewWithText(screen, "Edit").performClick();
        image(favorites).performClick();
        // The server side is checked first. The view is checked only after settle, once the reply
        // has been handled on screen.
        waitUntil("the image's removal", () -> !server.favourites(12).contains(3002L));
        // Only the first recorded item_action request is read, so this relies on the image
        // deletion being the first such request in the test.
        assertEquals("2", server.requests("/2/article/item_action/").get(0).params.get("item_type"));
        settle();
        assertNull(image(favorites));

        viewWithText(screen, "Essays").performClick();
        waitUntil("the essay", () -> texts(favorites).contains("I told my phone to wake me at seven. It asked: which seven?"));
        viewWithText(screen, "Edit").performClick();
        settle();
        viewWithText(screen, "Delete").performClick();
        // Equality with a one-element list also proves that the essay deletion removed nothing
        // else from user 12's favourites.
        waitUntil("the essay's removal", () -> server.favourites(12).equals(Collections.singletonList(1006L)));
        waitUntil("the essay's row gone", () -> !texts(favorites).contains("I told my phone to wake me at seven. It asked: which seven?"));
    }

    /**
     * Clicks favorite_btn on main and sets up a new FavoriteActivity from the intent that click
     * queued. Two calls give two separate screens, each loading its own data.
     */
    private FavoriteActivity open(MainActivity main) {
        main.findViewById(R.id.favorite_btn).performClick();
        return Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null when flow_layout is absent or its first column is missing or empty. getChildAt
     * gives null past the end, which the check on first covers. The column children are cast to
     * ViewGroup.
     */
    private static View image(FavoriteActivity favorites) {
        ViewGroup columns = (ViewGroup) favorites.findViewById(R.id.flow_layout);
        ViewGroup first = columns == null ? null : (ViewGroup) columns.getChildAt(0);
        return first == null || first.getChildCount() == 0 ? null : first.getChildAt(0);
    }
}
