package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views for one recycled row. Its click listener is created once here and reads
 * position at click time, so it must be updated on every bind.
 */
class FriendListHolder {

    final ArticleAdapter adapter;
    public View itemLayout;
    public TextView nameView;
    public TextView descView;
    public TextView countView;
    public ImageView avatarView;
    public ImageView markView;
    public TextView actionView;
    public View actionLayout;
    public TextView extraView;
    public View divider;
    public FeedAdInfo adInfo;
    public int position;
    public boolean nightMode = false;
    final View.OnClickListener clickListener;

    FriendListHolder(ArticleAdapter adapter){
        this.adapter = adapter;
        this.clickListener = new HolderClickListener(this);
    }
}
