package com.ss.android.article.base.app;

import android.view.View;

/**
 * Handles a comment tap; does nothing while the adapter is in delete mode.
 */
class CommentClickListener implements View.OnClickListener
{
    final FeedItemHolder owner;
    
    CommentClickListener(final FeedItemHolder holder)
    {
        this.owner = holder;
    }

    @Override
    public void onClick(View v)
    {
        // The deleteMode check is read on every click, so toggling it takes effect
        // immediately.
        if (!owner.owner.deleteMode) {
            owner.recycleCell(this.owner.cell);
        }
    }
}
