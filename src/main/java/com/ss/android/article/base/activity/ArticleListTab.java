/*
 * Calls a host makes on a list tab: refresh, show, loading state, pull refresh and category.
 */
package com.ss.android.article.base.activity;

public interface ArticleListTab {
    void refreshTab(boolean startEditing);
    void onTabShown();
    boolean isLoading();
    void onPullRefresh();
    String getCategory();
}
