package com.ss.android.sdk.model;

import org.json.JSONObject;

/**
 * An update of the friends' feed, keyed by its update id and typed by its update type.
 */
public abstract class BaseFeedItem extends UpdateItem
{

    protected BaseFeedItem(String s, int i, JSONObject jsonobject)
    {
        super(toId(s), jsonobject);
        key = s;
        updateType = i;
        type = i;
    }

    private static long toId(String s)
    {
        try
        {
            return Long.parseLong(s);
        }
        catch(NumberFormatException e)
        {
            return s == null ? 0L : s.hashCode();
        }
    }

    public final String key;
    public final int updateType;
    public final int type;
}
