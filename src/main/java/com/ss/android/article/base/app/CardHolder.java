/*
 * View holder for a card row, caching its icon, title, subtitle, divider, container and action
 * views with the bound ArticleItem and owning adapter.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardHolder
{
    final ArticleAdapter owner;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public View divider;
    public ArticleItem item;
    public View root;
    public boolean selected;
    public LinearLayout container;
    public View actionView;
    
    CardHolder(final ArticleAdapter owner)
    {
        this.owner = owner;
        // New holders start unselected.
        this.selected = false;
    }
}
