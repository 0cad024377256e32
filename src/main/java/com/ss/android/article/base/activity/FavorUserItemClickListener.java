/*
 * Item click listener that passes the clicked row view, not its position or id, to the activity's
 * onUserClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class FavorUserItemClickListener implements AdapterView.OnItemClickListener {
    final FavorUsersActivity owner;

    FavorUserItemClickListener(FavorUsersActivity owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.onUserClick(view);
    }
}
