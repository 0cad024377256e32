/*
 * Supplies the app-specific parts of CommentActivity, which calls bindViews first, then
 * createAdapter and createDialog, and applyNightMode on each theme refresh. A null adapter makes
 * the screen fall back to its own CommentAdapter.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.OnCommentActionListener;

/**
 * What an app gives the comment screen: its comment list adapter, its repost dialog, and the
 * look of the write bar and the empty ("sofa") area in day and night.
 */
public interface CommentBar
{

    public abstract CommentAdapter createAdapter(Context context, CommentSectionType sectiontype, OnCommentActionListener listener);

    public abstract ShareDialog createDialog(Activity activity);

    public abstract void bindViews(Activity activity);

    public abstract void applyNightMode(boolean night, TextView detailsAuthor);
}
