/*
 * Reports a click to the holder's adapter through onUserClicked with false; UpClickListener makes
 * the same call with true.
 */
package com.ss.android.sdk.app;

import android.view.View;

class DownClickListener
    implements View.OnClickListener
{

    DownClickListener(CommentViewHolder commentviewholder)
    {
        holder = commentviewholder;
    }

    public void onClick(View view)
    {
        holder.owner.onUserClicked(holder, false);
    }

    final CommentViewHolder holder;
}
