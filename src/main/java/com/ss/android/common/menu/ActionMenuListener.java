/*
 * The three methods call each other in a ring (onAction, then onMenuSelect, then onItemClick, then
 * onAction), so whichever one an implementer overrides receives a pick reported under any of the
 * three names.
 */
package com.ss.android.common.menu;

/**
 * Told which entry of an {@link ActionMenu} was picked: its position and its action id.
 * Implementers override one of the three names; each passes on to the next.
 */
public interface ActionMenuListener {

    default void onAction(ActionMenu menu, int position, int actionId) {
        onMenuSelect(menu, position, actionId);
    }

    default void onMenuSelect(ActionMenu menu, int position, int actionId) {
        onItemClick(menu, position, actionId);
    }

    default void onItemClick(ActionMenu menu, int position, int actionId) {
        onAction(menu, position, actionId);
    }
}
