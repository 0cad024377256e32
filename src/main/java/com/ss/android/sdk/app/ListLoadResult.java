/*
 * Carries the identity of one page request, fixed at creation, plus the fields the load fills in
 * afterwards.
 */
package com.ss.android.sdk.app;

import java.util.List;

/**
 * The answer to one page request of a BaseListManager.
 */
public class ListLoadResult
{

    public ListLoadResult(int requestId, boolean reload, int offset)
    {
        this.requestId = requestId;
        this.reload = reload;
        this.offset = offset;
        // errorCode starts at 18, not the 0 that means no error, and totalCount starts at -1,
        // until a load sets them.
        errorCode = 18;
        totalCount = -1;
    }

    public final int requestId;
    public final boolean reload;
    public final int offset;
    public List items;
    public boolean hasMore;
    public int totalCount;
    public int errorCode;
    public String cacheToken;
    public long lastTimestamp;
}
