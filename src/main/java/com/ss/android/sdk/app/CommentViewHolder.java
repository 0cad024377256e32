/*
 * Holds the views of one comment row, the comment and row position it shows, and four click
 * listeners made once per holder. Each listener calls back into the owning adapter with this
 * holder. The listeners read comment and position at click time, so a reused holder's listeners
 * act on whichever comment was bound to it last.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.view.ActionAnimView;

public class CommentViewHolder
{

    protected CommentViewHolder(CommentAdapter commentadapter)
    {
        selected = false;
        upClickListener = new UpClickListener(this);
        downClickListener = new DownClickListener(this);
        diggClickListener = new DiggClickListener(this);
        shareClickListener = new ShareClickListener(this);
        owner = commentadapter;
    }

    public View bottomSpacer;
    public ImageView avatarView;
    public boolean selected;
    public CommentItem comment;
    public TextView commentTextView;
    public int position;
    public TextView timeView;
    public TextView userNameView;
    public View contentView;
    public View footerView;
    public View dividerView;
    public View diggContainer;
    public View buryContainer;
    public View replyContainer;
    public View shareContainer;
    public View moreContainer;
    public TextView diggCountView;
    public ImageView diggIcon;
    public ActionAnimView diggAnimView;
    public final android.view.View.OnClickListener upClickListener;
    public final android.view.View.OnClickListener downClickListener;
    public final android.view.View.OnClickListener diggClickListener;
    public final android.view.View.OnClickListener shareClickListener;
    final CommentAdapter owner;
}
