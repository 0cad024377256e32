/*
 * Passes the groupId of the holder's current item to FeedDataListener.onItemDeleted; getView
 * attaches this listener to each row's article area.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final ViewHolder holder;

    DeleteClickListener(ViewHolder vh) {

        holder = vh;
    }

    public void onClick(View view) {
        FeedDataListener l = holder.listener;
        if (l == null || holder.item == null)
            return;
        l.onItemDeleted(holder.item.groupId);
    }
}
