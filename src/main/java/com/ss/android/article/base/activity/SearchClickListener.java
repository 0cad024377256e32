/*
 * Opens the search screen through the fragment, which skips it when detached.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
    
    final CategoryFragment fragment;
    
    SearchClickListener(CategoryFragment paramCategoryFragment)
    {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
        
    }

}
