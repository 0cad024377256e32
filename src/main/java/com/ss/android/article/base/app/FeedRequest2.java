/*
 * Describes one feed request and carries its result back: the final fields fix what to fetch,
 * while code, items, hasMore, lastTime, fromCache and cacheEntry are filled in once the request
 * has run. WeakListenerHandler reads code and items from it before passing it to a DataCallback.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.CacheEntry;
import com.ss.android.sdk.ListType;

import java.util.List;

public class FeedRequest2 {
    public final int type;
    public final boolean refresh;
    public final String category;
    public final long groupId;
    public final long itemId;
    public final int count;
    public final int pageOffset;

    /**
     * Set once at construction, unlike hasMore, which is result state that stays writable.
     */
    public final boolean noMore;
    public boolean fromCache;

    public int code;

    public List items;
    public boolean hasMore;
    public long lastTime;
    public final long maxTime;

    public final ListType sourceType;

    public CacheEntry cacheEntry;

    public FeedRequest2(int type, boolean refresh, String category, long groupId, long itemId,
            int count, int pageOffset, boolean noMore, ListType sourceType) {
        // Delegates with maxTime -1 when the caller gives no upper time bound.
        this(type, refresh, category, groupId, itemId, count, pageOffset, noMore, sourceType, -1L);
    }

    public FeedRequest2(int type, boolean refresh, String category, long groupId, long itemId,
            int count, int pageOffset, boolean noMore, ListType sourceType, long maxTime) {
        this.type = type;
        this.refresh = refresh;
        this.category = category;
        this.groupId = groupId;
        this.itemId = itemId;
        this.count = count;
        this.pageOffset = pageOffset;
        this.noMore = noMore;
        this.fromCache = false;
        this.sourceType = sourceType;
        this.maxTime = maxTime;
    }
}
