/*
 * Plain holder with no logic; index points into items, and both refreshing and loading more start
 * enabled.
 */
package com.ss.android.article.base.app;

import java.util.List;

/**
 * The list a detail page pages through: the list's cells, the position opened, and whether the
 * detail page may refresh it or load more of it.
 */
public class ArticleListData {
    public List items;
    public int index;
    public boolean pullEnabled = true;
    public boolean loadMoreEnabled = true;
}
