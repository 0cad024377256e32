/*
 * Feed update base that keeps its string key and type and derives the numeric id for UpdateItem
 * from the key.
 */
package com.ss.android.sdk.model;

import org.json.JSONObject;

/**
 * An update of the friends' feed, keyed by its update id and typed by its update type.
 */
public abstract class BaseFeedItem extends UpdateItem
{

    protected BaseFeedItem(String key, int type, JSONObject jsonobject)
    {
        super(toId(key), jsonobject);
        this.key = key;
        updateType = type;
        this.type = type;
    }

    /**
     * A numeric key parses directly ("123" gives 123); any other key falls back to its hashCode,
     * and null gives 0, so every key yields some id.
     */
    private static long toId(String key)
    {
        try
        {
            return Long.parseLong(key);
        }
        catch(NumberFormatException e)
        {
            return key == null ? 0L : key.hashCode();
        }
    }

    public final String key;
    public final int updateType;
    public final int type;
}
