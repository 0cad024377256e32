/*
 * Forwards a click on an action row to the holder's adapter as a load-more request, passing the
 * row's view and its current position.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ActionViewHolderClickListener
    implements View.OnClickListener
{

    ActionViewHolderClickListener(ActionViewHolder actionviewholder)
    {
        holder = actionviewholder;
    }

    public void onClick(View view)
    {
        holder.owner.requestLoadMore(holder.actionView, holder.position);
    }

    final ActionViewHolder holder;
}
