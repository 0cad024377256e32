/*
 * Holds the views and row position of a comment list's action row. Its click listener is made once
 * per holder and asks the owning adapter to load more for that row.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

public class ActionViewHolder
{

    protected ActionViewHolder(CommentAdapter commentadapter)
    {
        selected = false;
        position = -1;
        clickListener = new ActionViewHolderClickListener(this);
        owner = commentadapter;
    }

    public View actionView;
    public TextView countView;
    public View.OnClickListener clickListener;
    final CommentAdapter owner;
    public int position;
    public boolean selected;
}
