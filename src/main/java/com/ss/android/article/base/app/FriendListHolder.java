package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views for one recycled feed ad row. Its click listener is created once here and
 * reads position at click time, so it must be updated on every bind.
 */
class FriendListHolder {

    final ArticleAdapter adapter;
    public View newsLayout;
    public TextView titleView;
    public TextView sourceView;
    public TextView timeView;
    public ImageView imageView;
    public ImageView largeImageView;
    public TextView adInfoView;
    public TextView downloadButton;
    public View bottomGap;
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
