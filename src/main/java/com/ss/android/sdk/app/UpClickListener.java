/*
 * Reports a click to the holder's adapter through onUserClicked with true, the counterpart of
 * DownClickListener.
 */
package com.ss.android.sdk.app;

import android.view.View;

class UpClickListener
    implements View.OnClickListener
{

    UpClickListener(CommentViewHolder commentviewholder)
    {
        holder = commentviewholder;
    }

    public void onClick(View view)
    {
        holder.owner.onUserClicked(holder, true);
    }

    final CommentViewHolder holder;
}
