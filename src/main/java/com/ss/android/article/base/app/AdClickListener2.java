/*
 * Forwards a tap on a row's action button to the adapter's ad handler for the holder's current
 * item.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AdClickListener2 implements View.OnClickListener
{
    final ViewHolder holder;

    AdClickListener2(ViewHolder vh) {

        holder = vh;
    }

    public void onClick(View view) {

        holder.owner.handleAdClick(holder.item);
    }
}
