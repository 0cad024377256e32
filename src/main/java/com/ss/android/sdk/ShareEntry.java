package com.ss.android.sdk;

import com.ss.android.sdk.model.ItemEntity;

/**
 * An item that can be shared and listed by time: articles, essays and images. It holds what the
 * database and the lists read for every kind (behot time, level, tag, share url).
 */
public class ShareEntry extends ItemEntity
{

    public ShareEntry(ListType listtype, long l)
    {
        super(listtype, l);
    }

    public long behotTime;
    public int level;
    public String tag;
    public String shareUrl;
}
