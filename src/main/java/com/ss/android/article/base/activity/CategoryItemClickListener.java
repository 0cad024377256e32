/*
 * Passes the tapped row's position to selectCategory, which indexes categoryItems directly, so the
 * list itself must have no header views that would shift positions.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
    
    final CategoryFragment fragment;
    
    CategoryItemClickListener(CategoryFragment paramCategoryFragment)
    {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        fragment.selectCategory(position);
        
    }

}
