/*
 * Declares calls only and holds no state. Each tab talks to the host through these methods, and
 * what each one does is left to the implementing activity.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.WebArticlePreloader;

import java.util.List;

/**
 * The activity that hosts the feed tabs: the tabs register with it, ask whether they are the
 * shown tab, report their loading state and visible items, and the category list selects through
 * it.
 */
public interface ArticleHostActivity {

    void addFragment(ArticleListTab tab);

    boolean hasFragment(ArticleListTab tab);

    void updateHeaderState(ArticleListTab tab);

    void selectCategory(CategoryItem categoryItem);

    String getCurrentCategory();

    void updateFragmentData(int type, List recentItems, List essay, List gallery);

    void onListItemsVisible(List items);

    WebArticlePreloader getPreloader();
}
