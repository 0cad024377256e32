package com.ss.android.sdk.app;

import android.view.View;

import com.ss.android.sdk.model.CommentItem;

/**
 * Callback for an action on a comment row, given the comment, its view and the row position.
 */
public interface OnCommentActionListener
{

    public abstract void onItemAction(CommentItem commentitem, View view, int i);
}
