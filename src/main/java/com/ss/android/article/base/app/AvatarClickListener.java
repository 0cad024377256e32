/*
 * Handles a tap on a row's avatar by logging a click_avatar event and passing the bound item's
 * user id, name and avatar URL to the feed listener.
 */
package com.ss.android.article.base.app;

import android.view.View;

import com.ss.android.common.event.EventLogger;

class AvatarClickListener implements View.OnClickListener
{
    final ViewHolder holder;

    AvatarClickListener(ViewHolder vh) {

        holder = vh;
    }

    public void onClick(View view) {
        FeedDataListener l = holder.listener;
        // holder.item is cleared when the row is scrapped, so taps on a recycled row are ignored.
        if (l == null || holder.item == null)
            return;
        EventLogger.onEvent(holder.owner.context, "update_tab", "click_avatar");
        l.onUserClicked(holder.item.userId, holder.item.userName, holder.item.avatarUrl);
    }
}
