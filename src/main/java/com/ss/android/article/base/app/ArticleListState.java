/*
 * Holds the paging state of one article list: the loaded items, offset, time bounds and flags for
 * more data, refresh and loading. Both constructors go through copyFrom, so a new state is either
 * a copy of another or starts with offset zero, hasMore and canRefresh true, not loading, and an
 * empty list.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

public class ArticleListState {

    public List items;
    public int offset;
    public boolean hasMore;
    public boolean canRefresh;
    public boolean loading;
    public long timestamp;
    public long maxTime;
    public long minTime;

    public int pageCount;

    public ArticleListState() {
        this(null);
    }

    public ArticleListState(ArticleListState oldState) {
        copyFrom(oldState);
    }

    public void copyFrom(ArticleListState state) {
        if (state != null) {
            if (state.items != null) {
                // Copies into a new list, so adding to one state's list leaves the other's alone;
                // the items themselves are shared.
                items = new ArrayList(state.items);
            }
            offset = state.offset;
            hasMore = state.hasMore;
            canRefresh = state.canRefresh;
            loading = state.loading;
            pageCount = state.pageCount;
            minTime = state.minTime;
            maxTime = state.maxTime;
        } else {
            offset = 0;
            hasMore = true;
            canRefresh = true;
            loading = false;
        }

        if (items == null) {
            items = new ArrayList();
        }
    }
}
