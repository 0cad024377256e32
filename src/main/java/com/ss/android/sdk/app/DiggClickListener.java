/*
 * On a digg button click, logs a comment event and passes the holder's comment and the holder
 * itself to the adapter's refreshCommentItem.
 */
package com.ss.android.sdk.app;

import android.view.View;

import com.ss.android.common.event.EventLogger;

class DiggClickListener
    implements View.OnClickListener
{

    DiggClickListener(CommentViewHolder commentviewholder)
    {
        holder = commentviewholder;
    }

    public void onClick(View view)
    {
        EventLogger.onEvent(holder.owner.context, "comment", "digg_button");
        holder.owner.refreshCommentItem(holder.comment, holder);
    }

    final CommentViewHolder holder;
}
