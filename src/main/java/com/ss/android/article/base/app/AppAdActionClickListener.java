/*
 * Forwards clicks on an app ad's action area to its holder, which reports the click with kind 2.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AppAdActionClickListener
    implements android.view.View.OnClickListener
{

    final AppAdViewHolder holder;

    AppAdActionClickListener(AppAdViewHolder appadviewholder)
    {
        holder = appadviewholder;
    }

    @Override
    public void onClick(View view)
    {
        holder.onActionClick();
    }
}
