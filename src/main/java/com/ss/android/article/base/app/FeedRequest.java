/*
 * Describes one feed load and carries its outcome: final fields fix what to load, while items,
 * cursors, error and finish flags are set as it completes. Each public constructor passes a fixed
 * type code and defaults to the one private constructor.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.AdItem;

import java.util.List;

public class FeedRequest
{
    /**
     * Set by the chosen constructor: 3 for the query one, 2 for the flag-and-lastId one, 4 for the
     * lastId-and-lastTime one, 1 for the one taking extra.
     */
    public final int type;
    /**
     * The caller's request id, under both names the callers read it by.
     */
    public final int categoryId;
    public final int seq;
    public final String category;
    public final boolean flag;
    public final String query, source, extra;
    public final long startTime;
    public final long endTime;
    public final int pageSize;
    /**
     * Unlike most request fields it is mutable, so it can be moved after construction.
     */
    public int pageOffset;
    public final boolean useCache;
    public final boolean forceRefresh;
    public final long lastId;
    public final long lastTime;
    public int pageIndex;
    public boolean isError;
    public boolean isFinished;
    public boolean fromCache;
    public boolean hasNewItems;
    public int errorCode;;
    public long timestamp;
    public long minCursor;
    public long maxCursor;
    /**
     * Null until set.
     */
    public List<ArticleItem> items;
    public AdItem errorInfo;
    
    public FeedRequest(final int categoryId, final String category,
            final int pageIndex, final int pageSize, final String query)
    {
        // The pageIndex argument is stored as pageOffset; the pageIndex field itself stays 0. No
        // lastId is given, so it is -1.
        this(3, categoryId, category, false, 0L, 0L, pageIndex, pageSize, false, false, query, null, -1, 0);
    }

    private FeedRequest(final int type, final int categoryId,
            final String category, final boolean flag, final long startTime,
            final long endTime, final int pageOffset, final int pageSize,
            final boolean useCache, final boolean forceRefresh, final String query, final String extra,
            final long lastId, final long lastTime)
    {
        super();
        this.type = type;
        this.categoryId = categoryId;
        this.seq = categoryId;
        this.category = category;
        this.flag = flag;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
        this.query = query;
        this.useCache = useCache;
        this.forceRefresh = forceRefresh;
        // source is "news" for every constructor.
        this.source = "news";
        this.extra = extra;
        this.lastId = lastId;
        this.lastTime = lastTime;
    }
    
    public FeedRequest(final int categoryId, final boolean flag,
            final long startTime, final long endTime, final int pageSize, final boolean forceRefresh, final long lastId)
    {
        // Type 2 with an empty category, offset 0, no query and lastTime 0.
        this(2, categoryId, "", flag, startTime, endTime, 0, pageSize, forceRefresh, false, null, null, lastId, 0L);
    }

    public FeedRequest(final int categoryId, final long startTime,
            final long endTime, final int pageSize, final long lastId, final long lastTime)
    {
        // Type 4 starts at pageOffset -1 and is the only one taking lastTime.
        this(4, categoryId, "", false, startTime, endTime, -1, pageSize, false, false, null, null, lastId, lastTime);
    }

    public FeedRequest(final int categoryId, final String category,
            final boolean flag, final long startTime,
            final long endTime, final int pageOffset, final boolean useCache, final boolean forceRefresh, final String query, final String extra)
    {
        // Type 1, the only constructor that takes extra.
        this(1, categoryId, category, flag, startTime, endTime, 0, pageOffset, useCache, forceRefresh, query, extra, -1, 0);
    }
}
