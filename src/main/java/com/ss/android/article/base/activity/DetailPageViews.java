package com.ss.android.article.base.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CommentListAdapter;
import com.ss.android.article.base.app.DetailScrollView;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.CommentData;

// 单个详情页的视图与状态
class DetailPageViews {

    /**
     * One per detail page; ListScrollListener looks it up through the holder view's tag.
     */
    public View infoShadow;
    public CommentListAdapter commentAdapter;
    public View verticalLine;
    public View nightOverlay;

    public ProgressBar loadingProgress;

    public View altView;
    public View retryView;
    public ImageView loadingImage;

    public DetailScrollView scrollView;
    public WebView webView;
    public ListView listView;

    public DetailHeaderController header;

    public BaseViewHolder footer;
    public TextView moreText;

    /**
     * A link the page asked to open, held back for a moment, and when it was asked.
     */
    public String pendingUrl;
    public long pendingUrlTime;
    public ArticleItem item;

    /**
     * Plain mutable flags, read and written by the activity on the UI thread.
     */
    public boolean adEventSent = false;
    public boolean pageLoaded;
    public boolean contentBound = false;
    public boolean contentRequested = false;
    public boolean isWebType;
    public boolean appendDisplayParams;
    public boolean commentsShown = false;

    /**
     * Counts the contents loaded into the WebView, starting at 0, so a late page-loaded report
     * for an older content is told apart.
     */
    public int contentToken = 0;

    public boolean enterCommentSent = false;
    public boolean finishCommentSent = false;
    public boolean skipPendingUrl = false;

    public CommentData commentData;

    public boolean nightMode = false;

}
