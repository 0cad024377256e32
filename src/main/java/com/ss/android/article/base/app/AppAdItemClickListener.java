/*
 * Forwards clicks on a whole app ad page to its holder, which reports the click with kind 1.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AppAdItemClickListener
    implements android.view.View.OnClickListener
{

    final AppAdViewHolder holder;

    AppAdItemClickListener(AppAdViewHolder appadviewholder)
    {
        holder = appadviewholder;
    }

    @Override
    public void onClick(View view)
    {
        holder.onItemClick();
    }
}
