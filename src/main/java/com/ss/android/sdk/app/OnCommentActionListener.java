package com.ss.android.sdk.app;

import android.view.View;

import com.ss.android.sdk.model.Comment;
import com.ss.android.sdk.model.CommentItem;

/**
 * Callback for an action on a comment row, given the comment, its view and the row position.
 * Listeners name it onItemAction or onCommentClicked; the first hands on to the second.
 */
public interface OnCommentActionListener
{

    default void onItemAction(CommentItem commentitem, View view, int i)
    {
        onCommentClicked(commentitem, view, i);
    }

    default void onCommentClicked(Comment comment, View view, int i)
    {
    }
}
