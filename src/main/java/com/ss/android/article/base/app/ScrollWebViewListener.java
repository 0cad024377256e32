package com.ss.android.article.base.app;

import android.view.View;

/**
 * Forwards WebView scroll events to DetailScrollView. It must only be attached to a MyWebViewV9,
 * because of the cast.
 */
class ScrollWebViewListener implements OverScrollListener
{
    final DetailScrollView scrollView;

    ScrollWebViewListener(DetailScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(View view, int i, boolean flag, int j, int k)
    {
        dispatchScroll((MyWebViewV9)view, i, flag, j, k);
    }

    public void dispatchScroll(MyWebViewV9 webView, int i, boolean flag, int j, int k)
    {
        scrollView.onWebViewScrollChanged(webView, i, flag, j, k);
    }
}
