/*
 * Item model built from a list type and an id, adding the signed-in user's own digg, bury and
 * repin state.
 */
package com.ss.android.sdk.model;

import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.ListType;

/**
 * An item the user acts on (digg, bury, favourite, comment), with the user's own state.
 */
public class ItemEntity extends FeedItem
{

    public ItemEntity(ListType listtype, long id)
    {
        super(listtype, id);
    }

    /**
     * A key that names the item whatever its kind.
     */
    public String getItemKey()
    {
        // Joins the cell's value and itemId with "_"; for example, value 1 and id 99 give "1_99".
        return cell.getValue() + "_" + itemId;
    }

    public boolean banComment;
    public boolean userDigg;
    public boolean userBury;
    public boolean userRepin;
    public long userRepinTime;
}
