/*
 * Opens search from the main screen's drawer and checks three states of the search screen in turn.
 * Tapping a hot word shows only that word's results. Typing a query and pressing search replaces
 * those results with the query's results. The clear button empties the field and brings the hot
 * words back, and the query's results are gone.
 */
package com.ss.android.article.c1007news;

import android.view.View;
import android.widget.EditText;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search from the drawer shows the server's hot words; a hot word and a typed query show
 * their results; the clear button empties the query and brings the hot words back.
 */
public class SearchTest extends AppTest {

    @Test
    public void hotWordsQueryResultsAndClear() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(activity).contains("Weekly comic: the lost umbrella"));
        // Opens the drawer that holds the search button.
        activity.findViewById(R.id.top_head_container).performClick();
        activity.findViewById(R.id.search_btn).performClick();
        SearchActivity search = next(activity, SearchActivity.class);
        View root = search.getWindow().getDecorView();
        waitUntil("the hot words", () -> texts(search).contains("city marathon"));

        viewWithText(root, "city marathon").performClick();
        waitUntil("the hot word's results", () -> texts(search).contains("Thirty thousand run the city marathon"));
        // The results replace the hot word list, so a hot word shown before is gone.
        assertFalse(texts(search).contains("space station"));

        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("Daily Tech Notes");
        search.findViewById(R.id.btn_search).performClick();
        waitUntil("the query's results", () -> texts(search).contains("Electric cars pass petrol cars in city sales"));
        List<String> shown = texts(search);
        assertTrue(shown.contains("A new phone with a week of battery"));
        assertFalse(shown.contains("Thirty thousand run the city marathon"));
        // The hot word search was request 0, so the typed query is request 1, sent as the keyword
        // parameter.
        assertEquals("Daily Tech Notes", server.requests("/2/article/search/").get(1).params.get("keyword"));

        search.findViewById(R.id.cancel_search).performClick();
        settle();
        assertEquals("", input.getText().toString());
        // The hot words are back, and the earlier query results have been removed.
        assertTrue(texts(search).contains("space station"));
        assertFalse(texts(search).contains("A new phone with a week of battery"));
    }
}
