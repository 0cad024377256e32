/*
 * Forwards a click on a row view to the adapter's action callback, passing the holder's position
 * as read at click time rather than when the listener was made.
 */
package com.ss.android.article.base.app;

import android.view.View;

class HolderClickListener implements View.OnClickListener{

    final FriendListHolder holder;

    HolderClickListener(FriendListHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.adapter.actionCallback.onItemAction(holder.position, v);
    }
}
