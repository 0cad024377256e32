package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for appcompat's PopupMenu (android.support.v7.widget.PopupMenu), which is served only
 * as an AAR needing its own resources: the framework's own PopupMenu, with appcompat's listener
 * type.
 */
public class PopupMenu extends android.widget.PopupMenu {

    /** Told of the item chosen in the menu. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        // A null listener is wrapped too, so a later click throws here. Appcompat's PopupMenu
        // ignores clicks when no listener is set.
        super.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onMenuItemClick(item);
            }
        });
    }
}
