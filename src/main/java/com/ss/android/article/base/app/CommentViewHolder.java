/*
 * Caches a comment row's view, digg and bury texts, divider and selected flag.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class CommentViewHolder
{
    public View itemView;
    public TextView diggText, buryText;
    public boolean selected = false;
    public View divider;
}
