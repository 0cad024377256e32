/*
 * Pairs one ContentItem and its item id with counters, which stay zero until the stats answer sets
 * them.
 */
package com.ss.android.sdk.stats;

import com.ss.android.sdk.ContentItem;

/**
 * The counters the stats API sent for one item of a StatsRequest.
 */
public class ItemStats
{

    public ItemStats(ContentItem contentitem, long itemId)
    {
        item = contentitem;
        this.itemId = itemId;
    }

    public final ContentItem item;
    public final long itemId;
    public int diggCount;
    public int buryCount;
    public int repinCount;
    public int commentCount;
}
