/*
 * Logs the subscribe_button category event and opens the subscribe screen, both only while the
 * fragment is attached to an activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SubscribeClickListener2 implements View.OnClickListener
{
    
    final CategoryFragment fragment;
    
    SubscribeClickListener2(CategoryFragment paramCategoryFragment)
    {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null)
        {
            String tagSuffix = "subscribe_button";
            fragment.trackCategoryEvent(tagSuffix);
            fragment.openSubscribe();
        }
        
    }

}
