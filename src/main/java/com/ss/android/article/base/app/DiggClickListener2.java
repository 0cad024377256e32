/*
 * Routes a tap on a row's digg area by item kind: feed items go through refreshDigg, notice items
 * through handleDiggClick, and other kinds are ignored.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DiggClickListener2 implements View.OnClickListener
{
    final ViewHolder holder;

    DiggClickListener2(ViewHolder vh) {

        holder = vh;
    }

    public void onClick(View view) {
        FeedDataListener l = holder.listener;
        if (l == null || holder.item == null)
            return;
        // Feed type is checked first, so an item that reports both kinds takes the feed path.
        if (holder.item.isFeedType()) {
            holder.owner.refreshDigg(holder.item, holder);
        } else if (holder.item.isNoticeType()) {
            if (holder.owner.context != null)
                holder.owner.handleDiggClick(holder.item, holder);
        }
    }
}
