/*
 * BaseDBHelper implements this contract and BatchActionHelper drains it: item writes and list
 * pages go in and out by ListType, and pending actions are read with getPendingActions and deleted
 * one by one with removePendingAction once sent.
 */
package com.ss.android.newmedia;

import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.ListType;

import java.util.List;

/**
 * Where the items of a kind of list are stored: the user's actions on them, their lists, and the
 * actions that still wait to be sent to the server.
 */
public interface CellHandler {

    /** Stores the user's action (4 favourite, 5 unfavourite, ...) on the item, at the time. */
    void updateItem(int action, long time, FeedItem item);

    /**
     * With async true, the item write is queued instead of being done before this returns.
     */
    void updateItemWithFlag(int action, long time, FeedItem item, boolean async);

    List listItems(ListType type, long anchorTime, int direction);

    void updateCellItems(ListType type, List items);

    List listCommunityItems(long anchorTime, int direction);

    void updateCommunityList(List items);

    /** The actions taken while offline, oldest first, as {item id, action, time} arrays. */
    List getPendingActions(int max);

    void removePendingAction(long itemId, int action);
}
