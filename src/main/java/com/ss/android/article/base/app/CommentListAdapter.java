package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.OnCommentActionListener;

/**
 * The comment list under an article's detail page: the sdk comment adapter with round avatars of
 * its own, reporting comment actions to the detail page.
 */
public class CommentListAdapter extends CommentAdapter {
    public CommentListAdapter(Context context, CommentSectionType sectionType, OnCommentActionListener listener) {
        super(context, null, sectionType, true, listener);
    }
}
