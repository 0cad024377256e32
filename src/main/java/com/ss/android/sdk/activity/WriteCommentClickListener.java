/*
 * Calls the comment screen's writeComment with an empty string and 0L on every tap, whichever view
 * was tapped.
 */
package com.ss.android.sdk.activity;

import android.view.View;

/**
 * The comment screen's write bar (and empty area): writes a new comment.
 */
class WriteCommentClickListener implements View.OnClickListener
{

    WriteCommentClickListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public void onClick(View view)
    {
        activity.writeComment("", 0L);
    }

    final CommentActivity activity;
}
