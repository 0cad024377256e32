package com.ss.android.article.c1007news;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Job 1: the launcher shows the category tabs over the feed loaded from the server. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsCategoriesOverTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed's first article", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        assertTrue(texts(activity).contains("Tech"));
        assertTrue(server.requests("/2/all/recent/").size() > 0);
    }
}
