package com.ss.android.sdk.app;

import java.util.Map;

import com.ss.android.sdk.model.ItemEntity;

/**
 * Whether an item is among the user's favourites.
 */
public class FavorHelper
{

    private FavorHelper()
    {
    }

    /**
     * The state a screen has learned for the item (by its item key), else the item's own.
     */
    public static Boolean isFavored(Map favorStates, ItemEntity itementity)
    {
        Object state = favorStates != null ? favorStates.get(itementity.getItemKey()) : null;
        return state instanceof Boolean ? (Boolean)state : Boolean.valueOf(itementity.userRepin);
    }
}
