package com.ss.android.article.base.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CommentSectionStyler;
import com.ss.android.article.base.app.DetailScrollView;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.UserActionState;

// 单个详情页的视图与状态
class DetailPageViews {

    /**
     * One per detail page; ListScrollListener looks it up through the holder view's tag.
     */
    public View headerView;
    public CommentSectionStyler webHolder;
    public View footerView;
    public View contentView;

    public ProgressBar progressBar;

    public View loadingView;
    public View emptyView;
    public ImageView imageView;

    public DetailScrollView scrollView;
    public WebView webView;
    public ListView listView;

    public DetailHeaderController pageInfo;

    public BaseViewHolder itemHolder;
    public TextView titleView;

    /**
     * key and timestamp identify the content the page is showing.
     */
    public String key;
    public long timestamp;
    public ArticleItem itemModel;

    /**
     * Plain mutable flags, read and written by the activity on the UI thread.
     */
    public boolean selected = false;
    public boolean loaded;
    public boolean pending = false;
    public boolean dirty = false;
    public boolean visible;
    public boolean attached;
    public boolean expanded = false;

    /**
     * Starts at 0.
     */
    public int position = 0;

    public boolean read = false;
    public boolean liked = false;
    public boolean shown = false;

    public UserActionState adapter;

    public boolean hidden = false;

}
