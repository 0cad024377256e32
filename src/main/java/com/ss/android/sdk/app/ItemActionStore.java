/*
 * Holds no state: each call fetches the BaseAppData instance, so records go to that shared store
 * rather than into this object.
 */
package com.ss.android.sdk.app;

import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.CellHandler;
import com.ss.android.sdk.ShareEntry;

/**
 * Keeps the user's actions on items where the app data stores items of their kind, as pending
 * until the server has them (BatchActionService sends what is still pending once online).
 */
public class ItemActionStore
{

    public void recordAction(int actionType, long time, ShareEntry shareentry)
    {
        recordAction(actionType, time, shareentry, true);
    }

    /**
     * pending false: the server has the action, so it no longer waits to be sent.
     */
    public void recordAction(int actionType, long time, ShareEntry shareentry, boolean pending)
    {
        BaseAppData appData = BaseAppData.getInstance();
        if(pending)
        {
            // A pending record goes to the app data together with its time.
            appData.updateItem(actionType, time, shareentry);
            return;
        }
        CellHandler handler = appData.getCellHandler(shareentry.cell);
        // Clearing finds the handler for the item's cell and removes by item id and action type; a
        // cell with no handler is skipped.
        if(handler != null)
            handler.removePendingAction(shareentry.itemId, actionType);
    }
}
