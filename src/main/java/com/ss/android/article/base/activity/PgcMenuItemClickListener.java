/*
 * Dispatches popup menu selections for PgcActivity: the share item opens the share dialog and the
 * statistics item opens statistics.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ss.android.article.base.R;

class PgcMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final PgcActivity activity;

    PgcMenuItemClickListener(PgcActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id == R.id.menu_share) {
            activity.showShareDialog();
        } else if (id == R.id.menu_statistics) {
            activity.openStatistics();
        }
        // Reports every item as handled, including ids matched by neither branch.
        return true;
    }
}
