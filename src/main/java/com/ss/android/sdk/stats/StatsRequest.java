/*
 * Bundles one stats query's id, send time and item list with a new, empty HashMap for answers.
 * Every field is final, so the list and map references never change after construction, though
 * their contents can.
 */
package com.ss.android.sdk.stats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stats query: the items asked for, the time it was sent (which marks those items), and the
 * answers by item id.
 */
public class StatsRequest
{

    public StatsRequest(int requestId, long requestTime, List list)
    {
        this.requestId = requestId;
        this.requestTime = requestTime;
        items = list;
        statsMap = new HashMap();
    }

    public final int requestId;
    public final long requestTime;
    public final List items;
    public final Map statsMap;
}
