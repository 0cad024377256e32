/*
 * A WebView that records the vertical delta and scroll range of each overScrollBy call and passes
 * them, with the clamp flag from onOverScrolled, to one OverScrollListener. View.overScrollBy
 * calls onOverScrolled, so the saved values belong to the same scroll step.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its over-scroll to one listener, like MyListViewV9 does for lists.
 * Over-scroll callbacks need API level 9, hence the target annotation.
 */
@TargetApi(9)
public class MyWebViewV9 extends WebView {
    /**
     * Saved by overScrollBy so onOverScrolled can pass them on.
     */
    int lastDeltaY;
    int lastScrollRangeY;
    OverScrollListener overScrollListener;

    public MyWebViewV9(Context context) {
        super(context);
    }

    public MyWebViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableOverScroll() {
        // OVER_SCROLL_ALWAYS allows over-scroll even when the page does not fill the view.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Without a listener the view scrolls as a plain WebView.
        if (overScrollListener != null) {
            overScrollListener.onScrollChanged(this, scrollY, clampedY, lastDeltaY, lastScrollRangeY);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Saved before the super call, because that call leads to onOverScrolled, which reads
        // them.
        this.lastDeltaY = deltaY;
        this.lastScrollRangeY = scrollRangeY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnOverScrolledListener(OverScrollListener l) {
        overScrollListener = l;
    }
}
