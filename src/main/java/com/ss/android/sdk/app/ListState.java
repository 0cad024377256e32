/*
 * Holds a list's items, total and validity. The copy constructor puts the items into a new list,
 * so later adds or removes on either list leave the other unchanged, while the items themselves
 * are shared.
 */
package com.ss.android.sdk.app;

import java.util.ArrayList;
import java.util.List;

public class ListState
{

    public ListState()
    {
        this(null);
    }

    public ListState(ListState liststate)
    {
        items = new ArrayList();
        valid = true;
        if(liststate != null)
        {
            items.addAll(liststate.items);
            total = liststate.total;
            valid = liststate.valid;
        }
    }

    public final List items;
    public int total;
    public boolean valid;
}
