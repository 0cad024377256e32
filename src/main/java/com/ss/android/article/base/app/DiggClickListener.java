/*
 * Forwards a digg tap to the holder owner's action callback, passing the holder's position as read
 * at click time.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DiggClickListener implements View.OnClickListener
{
    final FeedItemHolder owner;
    
    DiggClickListener(final FeedItemHolder holder)
    {
        this.owner = holder;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.actionCallback.onDiggClick(this.owner.position, v);
    }
    
}
