/*
 * Holds an item's ids and counters. The constructor sets groupId to the id as well, and
 * updateStats copies the four counters from an ItemStats answer.
 */
package com.ss.android.sdk;

import com.ss.android.sdk.stats.ItemStats;

/**
 * An item whose counters (digg, bury, favourite, comment) a list refreshes from the server while
 * it is on screen; statsRequestTime marks a query in flight, statsUpdateTime the last answer.
 */
public class ContentItem
{

    /**
     * Counters are refreshed at most once a minute and not while a query is running.
     */
    static final long STATS_INTERVAL = 60000L;

    public ContentItem(long id)
    {
        itemId = id;
        groupId = id;
    }

    public boolean needsStatsRefresh(long now)
    {
        // Example: with no query running and statsUpdateTime 0, any now over 60000 gives true; at
        // now equal to the update time plus exactly 60000, it is still false.
        return statsRequestTime == 0L && now - statsUpdateTime > STATS_INTERVAL;
    }

    public void updateStats(ItemStats itemstats)
    {
        diggCount = itemstats.diggCount;
        buryCount = itemstats.buryCount;
        repinCount = itemstats.repinCount;
        commentCount = itemstats.commentCount;
    }

    public long itemId;
    public long groupId;
    public int diggCount;
    public int buryCount;
    public int repinCount;
    public int commentCount;
    public long statsRequestTime;
    public long statsUpdateTime;
}
