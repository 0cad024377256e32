/*
 * Hands the footer's load-more request to CommentActivity.loadComments, which ignores it while a
 * load runs, or shows the no-network footer instead when offline.
 */
package com.ss.android.sdk.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

/**
 * The comment screen's footer: "more" loads the next recent comments.
 */
class CommentFooterHolder extends BaseViewHolder
{

    CommentFooterHolder(CommentActivity commentactivity, View view)
    {
        super(view);
        activity = commentactivity;
    }

    @Override
    protected void onLoadMore()
    {
        activity.loadComments();
    }

    final CommentActivity activity;
}
