/*
 * Forwards check-box changes from category rows to the adapter's onItemCheckChanged. Changes are
 * dropped while the adapter's muted flag is set, so boxes the adapter itself checks during binding
 * are not counted as user toggles.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class CategoryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CategoryListAdapter adapter;

    CategoryCheckChangeListener(final CategoryListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (!adapter.muted) {
            adapter.onItemCheckChanged(compoundButton, isChecked);
        }
    }

}
