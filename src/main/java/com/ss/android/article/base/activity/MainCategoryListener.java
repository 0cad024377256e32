/*
 * Relays category events to the main activity. Selecting the category already shown in the primary
 * ArticleListTab refreshes that tab, and any other selection does nothing here. A switch looks the
 * target key up in the host's category manager and selects the item found, doing nothing when the
 * key is unknown.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.common.util.AppLogger;

class MainCategoryListener implements com.ss.android.article.base.app.CategorySelectListener {
    final MainActivity host;
    MainCategoryListener(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void onCategorySelected(CategoryItem category) {
        // A null category or key is ignored, as is a missing adapter or a primary page that is not
        // an ArticleListTab.
        if(category != null && category.key != null) {
            ArticleListTab currentFragment = null;
            if(host.pagerAdapter != null)
                currentFragment = host.pagerAdapter.getPrimaryFragment();
            if(currentFragment != null && category.key.equals(currentFragment.getCategory()))
                currentFragment.refreshTab(true);
        }
    }

    @Override
    public void onCategorySwitched(CategoryItem from,
                                   CategoryItem to) {
        // to must not be null. Selecting the manager's own item, rather than to itself, hands the
        // host the instance it tracks.
        CategoryItem category = host.categoryManager.findByKey(to.key);
        if (category != null) {
            AppLogger.debug("ArticleMainActivity", "switch to category " + to.title);
            host.selectCategory(category);
        }
    }
}
