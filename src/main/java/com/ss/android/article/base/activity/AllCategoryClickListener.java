/*
 * Sends a click on the "all" header row to the fragment as position -1, which selectCategory maps
 * to the all category instead of a list index.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AllCategoryClickListener implements View.OnClickListener
{
    
    final CategoryFragment fragment;
    
    AllCategoryClickListener(CategoryFragment paramCategoryFragment)
    {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectCategory(-1);
        
    }

}
