/*
 * The item is read from the helper at click time, so the button acts on whatever bindItem set
 * last, and onAction ignores a null item.
 */
package com.ss.android.sdk.app;

import android.view.View;

/**
 * A digg or bury button bound to an ItemActionHelper.
 */
class ItemActionClickListener implements View.OnClickListener
{

    ItemActionClickListener(ItemActionHelper itemactionhelper, int i)
    {
        helper = itemactionhelper;
        actionType = i;
    }

    public void onClick(View view)
    {
        helper.onAction(actionType, helper.item);
    }

    final ItemActionHelper helper;
    final int actionType;
}
