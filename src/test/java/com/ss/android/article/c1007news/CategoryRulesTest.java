/*
 * Seeds the category preferences with a stored choice and an older category list. CategoryManager
 * then fetches the server's list, and the test checks the merge: chosen keys keep their order, a
 * key the server dropped disappears, and titles come from the server. It then saves a new choice
 * and checks the stored JSON and timestamp. Last it checks the offline marks: the first read marks
 * every visible category, and a new mark replaces them and moves the marked category to the front.
 */
package com.ss.android.article.c1007news;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules of CategoryManager: a stored choice merged with the server's list (the choice and its order
 * kept, ids the server dropped left out, names from the server), a new choice saved in its order,
 * and the categories marked for offline download.
 */
public class CategoryRulesTest extends AppTest {

    /**
     * Maps a raw list of CategoryItem to their keys so that whole lists can be compared.
     */
    private static List<String> keys(List categories) {
        List<String> keys = new ArrayList<String>();
        for (Object item : categories) {
            keys.add(((CategoryItem) item).key);
        }
        return keys;
    }

    @Test
    public void storedChoiceMergedWithTheServerListAndSaved() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences stored = context.getSharedPreferences("category", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the manager created below already sees these values.
        stored.edit().putString("subscribe_list", "[\"_kw\",\"news_tech\",\"news_gone\",\"news_hot\"]")
                .putString("category_list_v2", "[{\"category\":\"news_hot\",\"name\":\"Old hot\",\"type\":4},"
                        + "{\"category\":\"news_tech\",\"name\":\"Tech\",\"type\":4},{\"category\":\"news_gone\",\"name\":\"Gone\",\"type\":4}]")
                .commit();
        CategoryManager manager = CategoryManager.getInstance(context);
        // news_local exists only in the server's list, so its arrival shows that the fetch was
        // merged.
        waitUntil("the server's list", () -> manager.getCategory("news_local") != null);
        settle();
        // news_gone is left out because the server no longer lists it, while _kw keeps its first
        // place.
        assertEquals(List.of("_kw", "news_tech", "news_hot"), keys(manager.getDisplayCategories()));
        assertEquals("Hot", manager.getCategory("news_hot").title);
        // The other categories follow the chosen ones; default ones first, none of them added.
        List<String> ordered = keys(manager.getOrderedCategories());
        assertEquals(List.of("_kw", "news_tech", "news_hot"), ordered.subList(0, 3));
        assertTrue(ordered.indexOf("news_sports") < ordered.indexOf("news_finance"));

        manager.setEnabledIds(List.of("_kw", "news_finance", "news_tech"));
        assertEquals(List.of("_kw", "news_finance", "news_tech"), keys(manager.getDisplayCategories()));
        // The choice is saved asynchronously, so the test waits for the preference to change.
        waitUntil("the saved choice", () -> stored.getString("subscribe_list", "").contains("news_finance"));
        assertEquals("[\"_kw\",\"news_finance\",\"news_tech\"]", stored.getString("subscribe_list", null));
        // A save also stamps subscribe_time_v2 with a positive time.
        assertTrue(stored.getLong("subscribe_time_v2", 0) > 0);

        // The first look at the offline list marks every shown category once; a new mark replaces them.
        assertEquals(List.of("__all__", "_kw", "news_finance", "news_tech"), keys(manager.getVisibleCategories()));
        // __all__ is visible though never chosen; all four visible categories start out marked.
        assertEquals(4, manager.getMarkedCategories().size());
        manager.setMarkedIds(Collections.singleton("news_tech"));
        assertEquals(List.of("news_tech"), keys(manager.getMarkedCategories()));
        // Marks are stored as a JSON array under download_list.
        waitUntil("the saved marks", () -> "[\"news_tech\"]".equals(stored.getString("download_list", null)));
        // The marked category moves to the front of the visible list, and the others keep their
        // order.
        assertEquals(List.of("news_tech", "__all__", "_kw", "news_finance"), keys(manager.getVisibleCategories()));
    }
}
