/*
 * Collects entries in the order addItem receives them, duplicates included, and holds one listener
 * that each setOnItemClickListener call replaces.
 */
package com.ss.android.common.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a screen's action menu and the listener told when one is picked.
 */
public class ActionMenu {

    private final List<ActionMenuItem> items = new ArrayList<ActionMenuItem>();
    private ActionMenuListener listener;

    /** The menu belongs to the screen given. */
    public ActionMenu(Context context) {
    }

    public void addItem(ActionMenuItem item) {
        items.add(item);
    }

    public void setOnItemClickListener(ActionMenuListener listener) {
        this.listener = listener;
    }
}
