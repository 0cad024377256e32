/*
 * Lets the app data read and update the per-item state a list keeps, looking each one up by its
 * FeedItem.
 */
package com.ss.android.sdk.app;

import com.ss.android.sdk.FeedItem;

/**
 * A list that keeps per-item state: the app data asks it for an item's state and tells it about
 * changes.
 */
public interface ItemStateListener
{

    public abstract ItemState queryState(FeedItem feeditem);

    public abstract void onStateChanged(FeedItem feeditem, ItemState itemstate);
}
