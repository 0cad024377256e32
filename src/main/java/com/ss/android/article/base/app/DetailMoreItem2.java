/*
 * Base for one row of the more dialog: it holds the row's icon, title, divider and custom
 * container, builds the row's own control through createContentView and colors the shared parts
 * for day or night.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;

abstract class DetailMoreItem2
{
    final DetailMoreDialog2 owner;
    
    protected ImageView icon;
    protected TextView titleView;
    protected FrameLayout customContainer;
    protected View divider;    

    protected View itemView;

    protected int selection;

    public DetailMoreItem2(DetailMoreDialog2 owner, ImageView icon, TextView titleView, 
            FrameLayout customContainer, View divider, LayoutInflater inflater)
    {
        this.owner = owner;
        // Set before createContentView so a subclass can overwrite it there with its layout id.
        this.selection = -1;
        this.icon = icon;
        this.titleView = titleView;
        this.customContainer = customContainer;
        this.divider = divider;

        // Runs the subclass hook from this constructor, before the subclass constructor body:
        // subclass fields assigned there are still null, and a subclass field with an initializer
        // would overwrite what the hook stored.
        this.itemView = createContentView(inflater);
    }

    /**
     * Create the item content view.
     * 
     * @param inflater The layout inflater.
     * @return The created item content view.
     */
    abstract View createContentView(LayoutInflater inflater);

    /**
     * Apply the theme.
     */
    void applyTheme()
    {
        // Subclasses call this first and then set their icon, title text and control state.
        if (owner.settings.isNightModeToggled())
        {
            titleView.setTextColor(owner.resources.getColor(R.color.detail_more_title_item_text_night));
            divider.setBackgroundColor(owner.resources.getColor(R.color.detail_more_title_cancel_btn_stroke_night));
        }
        else
        {
            titleView.setTextColor(owner.resources.getColor(R.color.detail_more_title_item_text));
            divider.setBackgroundColor(owner.resources.getColor(R.color.detail_more_title_cancel_btn_stroke));
        }
    }
}
