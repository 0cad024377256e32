/*
 * Reports a tap on a row's text or pop icon as an item action, passing the pop icon view and the
 * position stored by getView.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener
{
    final ViewHolder holder;

    ItemClickListener2(ViewHolder vh) {

        holder = vh;
    }

    public void onClick(View view) {
        FeedDataListener l = holder.listener;
        if (l == null || holder.item == null)
            return;
        l.onItemActionClicked(holder.item, holder.popIconView, holder.position);
    }
}
