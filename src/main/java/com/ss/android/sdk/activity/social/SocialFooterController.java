/*
 * List footer holder; its load-more click calls the fragment's retryLoad, which asks the data
 * source for the next page.
 */
package com.ss.android.sdk.activity.social;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class SocialFooterController extends BaseViewHolder
{

    final SocialListFragment fragment;

    public SocialFooterController(SocialListFragment fragment, View view)
    {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void onLoadMoreClick()
    {
        fragment.retryLoad();
    }
}
