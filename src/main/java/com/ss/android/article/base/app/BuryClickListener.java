/*
 * Forwards a bury tap to the holder owner's action callback, passing the holder's position as read
 * at click time.
 */
package com.ss.android.article.base.app;

import android.view.View;

class BuryClickListener implements View.OnClickListener
{
    final FeedItemHolder owner;
    
    BuryClickListener(final FeedItemHolder holder)
    {
        this.owner = holder;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.actionCallback.onBuryClick(this.owner.position, v);
    }
}
