/*
 * Only fixes the cell type to 0 through ArticleItem's constructor; it adds no fields.
 */
package com.ss.android.article.base.app;

/**
 * A cell of the search result list: an article cell (type 0) that ArticleListRequest makes for
 * each article found.
 */
public class ArticleCell extends ArticleItem {
    public ArticleCell() {
        super(0);
    }
}
