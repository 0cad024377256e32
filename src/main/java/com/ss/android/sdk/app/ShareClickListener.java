/*
 * Passes a share click to the adapter's commentListener, when one is set, with the holder's
 * comment, its digg icon as the view, and its position.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ShareClickListener
    implements View.OnClickListener
{

    ShareClickListener(CommentViewHolder commentviewholder)
    {
        holder = commentviewholder;
    }

    public void onClick(View view)
    {
        if(holder.owner.commentListener != null)
            holder.owner.commentListener.onItemAction(holder.comment, holder.diggIcon, holder.position);
    }

    final CommentViewHolder holder;
}
