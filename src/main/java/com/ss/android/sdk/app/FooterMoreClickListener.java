/*
 * Set on the footer's button by BaseViewHolder; it switches the footer to loading, which hides the
 * button so it cannot be tapped twice, before calling onLoadMore.
 */
package com.ss.android.sdk.app;

import android.view.View;

/**
 * The footer's "more" button: asks the footer's owner for the next page.
 */
class FooterMoreClickListener implements View.OnClickListener
{

    FooterMoreClickListener(BaseViewHolder baseviewholder)
    {
        holder = baseviewholder;
    }

    public void onClick(View view)
    {
        holder.showLoading();
        holder.onLoadMore();
    }

    final BaseViewHolder holder;
}
