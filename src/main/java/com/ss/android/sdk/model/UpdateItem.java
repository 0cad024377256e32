/*
 * Base of update list entries: the id and source JSON are fixed at construction, while createTime
 * and isNew are set later by subclasses or the list.
 */
package com.ss.android.sdk.model;

import org.json.JSONObject;

/**
 * One entry of an update list: its id, its creation time (seconds) and the JSON it was read from,
 * which the list keeps in its cache.
 */
public abstract class UpdateItem
{

    protected UpdateItem(long id, JSONObject jsonobject)
    {
        this.id = id;
        json = jsonobject;
    }

    public final long id;
    public final JSONObject json;
    public long createTime;
    public boolean isNew;
}
