/*
 * Called by BaseCommentDialog after a successful post, with the filled CommentItem.
 */
package com.ss.android.sdk;

import com.ss.android.sdk.model.Comment;

/**
 * Told by the comment dialog when a comment has been posted.
 */
public interface ItemActionListener
{

    public abstract void onCommentPosted(Comment comment);
}
