package com.ss.android.article.base.app;

import android.view.View;

/**
 * Sends item clicks to the adapter callback with the holder's current position, as it stands when the
 * click happens.
 */
class FeedItemClickListener
    implements android.view.View.OnClickListener
{

    final FeedItemHolder holder;

    FeedItemClickListener(FeedItemHolder feeditemholder)
    {
        holder = feeditemholder;
    }

    @Override
    public void onClick(View view)
    {
        holder.owner.actionCallback.onItemAction(holder.position, view);
    }
}
