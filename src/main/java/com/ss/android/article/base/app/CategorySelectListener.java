/*
 * Reports category taps: a reselect of the current category, or a switch from the old category to
 * a new one.
 */
package com.ss.android.article.base.app;

public interface CategorySelectListener {
    public void onCategorySelected(CategoryItem item);
    public void onCategorySwitched(CategoryItem from, CategoryItem to);
}
