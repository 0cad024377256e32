/*
 * Fixes the item's list kind at construction; through ContentItem, the id becomes both the item id
 * and the group id.
 */
package com.ss.android.sdk;

/**
 * An item shown in one of the app's lists; cell is the kind of list it belongs to, which picks the
 * handler that stores it.
 */
public class FeedItem extends ContentItem
{

    public FeedItem(ListType listtype, long id)
    {
        super(id);
        cell = listtype;
    }

    public final ListType cell;
}
