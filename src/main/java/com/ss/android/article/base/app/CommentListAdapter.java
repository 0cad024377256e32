/*
 * Adds nothing of its own: it only passes the context, section type and action listener to
 * CommentSectionStyler, so all of its behaviour is that of the superclass.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.app.OnCommentActionListener;

/**
 * The comment list under an article's detail page: the detail section's comment adapter,
 * reporting comment actions to the detail page.
 */
public class CommentListAdapter extends CommentSectionStyler {
    public CommentListAdapter(Context context, CommentSectionType sectionType, OnCommentActionListener listener) {
        super(context, sectionType, listener);
    }
}
