/*
 * Forwards taps on category items to SubscribeActivity.onCategoryItemClick, passing the tapped
 * view along unchanged.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SubscribeClickListener3 implements View.OnClickListener
{
    final SubscribeActivity activity;

    SubscribeClickListener3(SubscribeActivity subscribeactivity)
    {
        activity = subscribeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onCategoryItemClick(view);
    }
}
