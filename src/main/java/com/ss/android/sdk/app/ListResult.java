/*
 * Carries one update-list request and its outcome from the loader thread to handleLoadResult.
 * requestId is matched against requestSeq, and errorCode stays 18 unless the fetch sets another
 * value.
 */
package com.ss.android.sdk.app;

import java.util.List;

import com.ss.android.newmedia.data.AdItem;

public class ListResult {
    public final boolean isRefresh;
    public List items;
    public boolean hasMore;
    public long cacheTime;
    public final long minTime;
    public final long userId;
    public final int requestId;
    public int errorCode = 18;
    public AdItem tips;

    public ListResult(int requestId, boolean isRefresh, long minTime, long userId) {
        this.requestId = requestId;
        this.isRefresh = isRefresh;
        this.minTime = minTime;
        this.userId = userId;
    }
}
