/*
 * Tracks paging state of a list: its items, offsets, times, counts, loading and more-data flags,
 * and a state code that updateState advances and shouldLoadMore reads. copyFrom copies another
 * state, or resets to defaults on null, and both constructors go through it.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class ListState {
    public List list;
    public int offset;
    public long lastTime;
    public long lastRefreshTime;
    public int total;
    public int state;
    public boolean hasMore;
    public boolean refreshable;
    public int count;
    public boolean loading;
    /**
     * Defaults to -1. reset leaves cursor and loadOffset unchanged; only copyFrom(null) restores
     * them.
     */
    public long cursor = -1;
    /**
     * Where the next page of a paged search starts; offset is the position opened from the list.
     */
    public int loadOffset;
    
    public ListState() {
        this(null);
    }
    
    public ListState(ListState state) {
        copyFrom(state);
    }
    
    public void reset() {
        if (list == null) {
            // The list is created lazily and then reused; reset and clear keep the same instance.
            list = new ArrayList();
        }
        list.clear();
        offset = 0;
        lastTime = 0;
        lastRefreshTime = 0;
        hasMore = true;
        refreshable = true;
        loading = false;
        count = 0;
        total = 0;
        state = 0;
    }

    public void clear() {
        reset();
    }
    
    public void copyFrom(ListState state) {
        // Copying onto itself changes nothing.
        if (state == this) {
            return;
        }
        if (list == null) {
            list = new ArrayList();
        }
        if (state != null) {
            // Items are copied into this list, not shared; when both already hold the same list it
            // is left alone, since clearing it would empty both.
            if (state.list != list) {
                list.clear();
                if (state.list != null) {
                    list.addAll(state.list);
                }
            }
            offset = state.offset;
            lastTime = state.lastTime;
            lastRefreshTime = state.lastRefreshTime;
            hasMore = state.hasMore;
            refreshable = state.refreshable;
            loading = state.loading;
            count = state.count;
            total = state.total;
            cursor = state.cursor;
            loadOffset = state.loadOffset;
            this.state = state.state;
        } else {
            list.clear();
            offset = 0;
            lastTime = 0;
            lastRefreshTime = 0;
            hasMore = true;
            refreshable = true;
            loading = false;
            count = 0;
            total = 0;
            this.state = 0;
            cursor = -1;
            loadOffset = 0;
        }
    }
    
    /**
     * Moves state to 2 from 1 on a refresh or from 0 on a load; any other pair leaves it, so state
     * 0 with isRefresh true stays 0.
     */
    public void updateState(boolean isRefresh) {
        if (isRefresh) {
            if (state == 1) {
                state = 2;
            }
        } else if (state == 0) {
            state = 2;
        }
    }
    
    /**
     * @return true if auto load more
     */
    public boolean shouldLoadMore(final List datalist, final SessionManager sessionManager) {
        boolean shouldLoad = false;
        final boolean isDataEmpty = datalist == null || datalist.isEmpty();
        // sessionManager must be non-null. Null or empty data always loads; otherwise a signed-in
        // list loads at state 0 and a signed-out one at state 1, so state 2 stops both.
        if (sessionManager.isLogin()) {
            // logged in
            shouldLoad = isDataEmpty || state == 0;
        } else {
            // not login
            shouldLoad = isDataEmpty || state == 1;
        }
        return shouldLoad;
    }
}
