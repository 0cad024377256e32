/*
 * Row tag that holds the cached views and the bound CategoryItem, so the adapter can reuse rows
 * and map a toggled box to its item.
 */
package com.ss.android.article.base.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.app.CategoryItem;

class CategoryViewHolder {
    public ImageView arrow;
    public TextView title;
    CategoryItem category;
    public CheckBox checkBox;
    boolean night = false;
}
