/*
 * Handles a tap on a category tab. The tapped view's tag must hold its CategoryItem, which is
 * compared by key with the layout's selected item.
 */
package com.ss.android.article.base.app;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final CategoryScrollLayout scrollLayout;
    CategoryClickListener(CategoryScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    @Override
    public void onClick(View view) {
        CategoryItem clickedItem = (CategoryItem)view.getTag();
        CategoryItem oldItem = this.scrollLayout.selectedItem;
        if (this.scrollLayout.selectListener != null) {
            // A different key reports a switch from the old item to the new one. The same key
            // reports a reselect of the current item. With no listener set, nothing happens.
            if (!oldItem.key.equals(clickedItem.key)) {
                this.scrollLayout.selectListener.onCategorySwitched(oldItem, clickedItem);
            } else {
                this.scrollLayout.selectListener.onCategorySelected(oldItem);
            }
        }
    }
}
