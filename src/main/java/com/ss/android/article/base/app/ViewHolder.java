/*
 * Holds one list row's views, the item and position bound to it, and one instance of each click
 * listener, all created once per inflated row. Each listener keeps a reference to this holder and
 * reads item, position and listener when tapped, so getView only updates item and position on
 * rebind. owner gives the listeners access to the adapter's context and digg and ad handlers.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.view.ActionAnimView;

class ViewHolder
{
    /**
     * Null after onMovedToScrapHeap; every listener path then ignores the tap.
     */
    ArticleUpdate item;
    int position;
    ImageView avatarView;
    TextView descriptionView;
    TextView diggCountView;
    View diggLayout;
    TextView timeView;
    TextView textView;
    View nameLayout;
    TextView titleView;
    TextView sourceView;
    TextView commentCountView;
    ImageView newMessageIcon;
    View articleLayout;
    TextView namesView;
    ActionAnimView diggAnimView;
    View itemLayout;
    ImageView arrowView;
    ImageView popIconView;
    View shadowView;
    View markVView;
    TextView actionButton;
    View verticalDividerLayout; // 竖线
    View leftDivider; // 类似div 的分割线
    View rightDivider; // 类似div 的分割线
    View divider; // 细分割线
    View opLayout;
    View overlayView;

    final FeedAdapter owner;
    /**
     * Set by applyTheme on every bind.
     */
    boolean nightMode;
    final View.OnClickListener deleteListener;
    final View.OnClickListener avatarListener;
    final View.OnClickListener nameListener;
    final View.OnClickListener diggListener;
    final View.OnClickListener adListener;
    final View.OnClickListener itemClickListener;

    public ViewHolder(FeedAdapter adapter, FeedDataListener l) {
        owner = adapter;
        nightMode = false;
        deleteListener = new DeleteClickListener(this);
        avatarListener = new AvatarClickListener(this);
        nameListener = new NameClickListener(this);
        diggListener = new DiggClickListener2(this);
        adListener = new AdClickListener2(this);
        itemClickListener = new ItemClickListener2(this);
        listener = l;
    }

    final FeedDataListener listener;
}
