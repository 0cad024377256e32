/*
 * Checks the essay tabs from the main screen. It opens the Jokes tab, then subscribes to the image
 * category on the subscribe screen, which is built by hand from the intent the main screen
 * started. Main is paused while that screen works and resumed after, so the new tab appears on
 * return. The test then opens an image essay's detail from its comment icon and scrolls its list
 * until the comment shows.
 */
package com.ss.android.article.c1007news;

import android.view.View;

import com.ss.android.article.base.activity.EssayImageDetailActivity;
import com.ss.android.article.base.activity.SubscribeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The essay tab, the image essay tab once subscribed, and an image essay's detail with its comments. */
public class EssaysTest extends AppTest {

    @Test
    public void essayTabsAndImageEssayDetail() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        viewWithText(root, "Jokes").performClick();
        waitUntil("the essays", () -> texts(main).contains("I told my phone to wake me at seven. It asked: which seven?"));

        main.findViewById(R.id.icon_category).performClick();
        ActivityController<SubscribeActivity> subscribe = Robolectric.buildActivity(SubscribeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Main is paused before the subscribe screen's click and resumed only after, so the tab
        // strip is rebuilt on resume.
        controller.pause();
        viewWithText(subscribe.get().getWindow().getDecorView(), "Funny pictures").performClick();
        settle();
        subscribe.pause();
        controller.resume();
        // The wait polls until the newly subscribed tab exists, since it is added only after
        // resume.
        waitUntil("the image tab", () -> viewWithText(root, "Funny pictures") != null);
        viewWithText(root, "Funny pictures").performClick();
        String dog = "A dog that found the best seat";
        waitUntil("the image essays", () -> texts(main).contains(dog));

        // The row's comment icon opens the image essay's detail screen.
        near(root, dog, R.id.comment).performClick();
        EssayImageDetailActivity detail = next(main, EssayImageDetailActivity.class);
        assertTrue(texts(detail).contains(dog));
        // More than one adapter row means comments have arrived besides the essay itself.
        waitUntil("its comments", () -> detail.adapter.getCount() > 1);
        // Selecting the last adapter row, offset by the header count, scrolls the list so the last
        // comment is rendered.
        detail.listView.setSelection(detail.listView.getHeaderViewsCount() + detail.adapter.getCount() - 1);
        waitUntil("its comment on screen", () -> texts(detail).contains("That is my dog's seat too."));
    }
}
