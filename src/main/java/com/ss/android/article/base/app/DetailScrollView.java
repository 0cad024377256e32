/*
 * Lays its visible children out one under another, each the full size of this view, and moves
 * between them by scrolling itself: scroll y 0 shows the top child, and scroll y equal to the
 * height shows the next. The web and list children report over-scrolls through listener objects
 * set up in onFinishInflate, which call onWebViewScrollChanged and onListViewScrollChanged here.
 * Those start a 500 ms animation on the shared Scroller, which computeScroll drives frame by
 * frame. dispatchTouchEvent watches moves to tell the callback when a drag at the page's end
 * starts and stops, without consuming any touch.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The detail page's two stacked panes: the article's MyWebViewV9 on top and the comment
 * MyListViewV9 below, each as tall as this view. Over-scrolling past the web page's end slides
 * the comments in; pulling the comments down past their top slides the article back and reports
 * onScrollTop once it is there.
 */
public class DetailScrollView extends ViewGroup {
    private final Scroller scroller;
    private MyWebViewV9 webView;
    private DetailScrollCallback changedListener;
    private boolean disableScrollOver = false;
    private boolean disableInfoLayer = false;
    private boolean showBottomOnFirstLayout = false;
    private boolean dragging = false;
    private View infoView;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // QuinticEaseOutInterpolator shapes every animated move started by smoothScrollToY.
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by type, not by position; if several web views exist, the last one
        // found is the one dispatchTouchEvent checks.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MyWebViewV9) {
                webView = (MyWebViewV9) child;
                webView.enableOverScroll();
                webView.setOnOverScrolledListener(new ScrollWebViewListener(this));
            } else if (child instanceof MyListViewV9) {
                MyListViewV9 listView = (MyListViewV9) child;
                listView.enableOverScroll();
                listView.setOnOverScrolledListener(new ScrollListViewListener(this));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly this view's size, whatever it asks for, so each pane fills one
        // screen of this view.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A gone child takes no slot, so the next child moves up by one height.
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, top, width, top + height);
            top += height;
        }
        // The pending bottom jump waits for a real height; it is an instant jump, not an
        // animation, and is cleared so later layouts do not snap back.
        if (showBottomOnFirstLayout && height > 0) {
            showBottomOnFirstLayout = false;
            scrollTo(0, height);
        }
    }

    public void setMyOnChangedListener(DetailScrollCallback listener) {
        this.changedListener = listener;
    }

    /**
     * With scroll over disabled, reaching the end of the web page does not bring in the comments.
     */
    public void setDisableScrollOver(boolean disable) {
        this.disableScrollOver = disable;
    }

    public void setShowBottomViewOnFirstLayout(boolean show) {
        this.showBottomOnFirstLayout = show;
        // Already laid out: a new layout pass is requested so onLayout can make the jump.
        if (show && getHeight() > 0) {
            requestLayout();
        }
    }

    /**
     * The info view (the action row above the comments) and the comment footer, which stays.
     */
    public void setInfoViews(View infoView, View footerView) {
        this.infoView = infoView;
        updateInfoLayer();
    }

    /**
     * With the info layer disabled, the action row above the comments is not shown.
     */
    public void setDisableInfoLayer(boolean disable) {
        this.disableInfoLayer = disable;
        updateInfoLayer();
    }

    private void updateInfoLayer() {
        if (infoView != null) {
            infoView.setVisibility(disableInfoLayer ? GONE : VISIBLE);
        }
    }

    public boolean isBottomShown() {
        // Without the height check, a view not yet laid out, at height 0 and scroll y 0, would
        // count as showing the bottom.
        return getHeight() > 0 && getScrollY() >= getHeight();
    }

    public void showBottom() {
        smoothScrollToY(getHeight());
    }

    public void showTop() {
        smoothScrollToY(0);
    }

    private void smoothScrollToY(int y) {
        if (getHeight() <= 0) {
            // Not laid out yet: the bottom is shown by the first layout instead.
            showBottomOnFirstLayout = y > 0;
            return;
        }
        // A running animation stops where it is and the new one starts from the current scroll y,
        // so a reversal midway does not jump.
        scroller.forceFinished(true);
        int startY = getScrollY();
        // The distance is relative: from 300 to a height of 1200 it is 900 px over 500 ms.
        scroller.startScroll(0, startY, 0, y - startY, 500);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                // Only an animation that ends at 0 reports onScrollTop, posted so the callback
                // runs after this drawing pass; ending at the bottom reports nothing.
                if (getScrollY() == 0) {
                    post(new ScrollTopRunnable(this));
                }
            } else {
                // Requests the next frame, so computeScroll runs again until the Scroller is done.
                postInvalidate();
            }
        }
    }

    void notifyScrollTop() {
        if (changedListener != null) {
            changedListener.onScrollTop();
        }
    }

    /**
     * The web page was scrolled past its end by a positive delta: the comments come in.
     */
    void onWebViewScrollChanged(MyWebViewV9 view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
        // A clamped, positive delta means the page was pushed past its bottom; requiring scroll y
        // 0 and a finished Scroller keeps repeated over-scroll events from restarting the
        // animation.
        if (!disableScrollOver && clampedY && deltaY > 0 && getScrollY() == 0 && scroller.isFinished()) {
            showBottom();
        }
    }

    /**
     * The comments were pulled down past their top: the article comes back.
     */
    void onListViewScrollChanged(MyListViewV9 view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
        // Mirror of the web case: a clamped, negative delta is a pull past the list's top, acted
        // on only while the comments fully show and nothing is animating.
        if (clampedY && deltaY < 0 && isBottomShown() && scroller.isFinished()) {
            showTop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The mask drops the pointer index, so the actions of a multi-touch gesture compare equal
        // too.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            // Dragging at the end of the web page is when the comments are about to come in.
            boolean atWebEnd = webView != null && getScrollY() == 0 && !disableScrollOver
                    && !webView.canScrollVertically(1);
            // Every move is evaluated again, so leaving the page's end mid-drag reports the drag
            // as ended.
            setDragging(atWebEnd);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setDragging(false);
        }
        // The event is always passed on; this view only watches touches and never intercepts them.
        return super.dispatchTouchEvent(ev);
    }

    private void setDragging(boolean dragging) {
        // Only changes are reported, so onDragChanged is not called for every move event.
        if (this.dragging != dragging) {
            this.dragging = dragging;
            if (changedListener != null) {
                changedListener.onDragChanged(dragging);
            }
        }
    }
}
