/*
 * Forwards over-scroll reports from a web view to DetailScrollView.onWebViewScrollChanged with the
 * same arguments.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ScrollWebViewListener implements OverScrollListener
{
    final DetailScrollView scrollView;

    ScrollWebViewListener(DetailScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(View view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY)
    {
        // The view is cast to MyWebViewV9, so this listener must only be set on one.
        dispatchScroll((MyWebViewV9)view, scrollY, clampedY, deltaY, scrollRangeY);
    }

    public void dispatchScroll(MyWebViewV9 webView, int scrollY, boolean clampedY, int deltaY, int scrollRangeY)
    {
        scrollView.onWebViewScrollChanged(webView, scrollY, clampedY, deltaY, scrollRangeY);
    }
}
