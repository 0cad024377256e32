/*
 * Turns off child clipping on itself and on its InListViewPager child, so pages beyond the pager's
 * bounds still draw, and forwards the touches it receives to that pager in the pager's
 * coordinates.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around an InListViewPager whose pages are narrower than the row: the neighbouring pages
 * stay drawn at the sides, and touches on those sides are handed to the pager so they swipe it.
 */
public class InListViewPagerContainer extends FrameLayout {
    private InListViewPager pager;

    public InListViewPagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public InListViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof InListViewPager) {
                pager = (InListViewPager) getChildAt(i);
                pager.setClipChildren(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a pager child, the frame handles the touch as a plain FrameLayout.
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        // The pager sits inside this frame with side margins; its own coordinates start at its
        // left edge.
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        // The event itself is shifted, not a copy; the pager's answer is returned, so when it
        // takes the gesture the later events of that gesture keep coming to this frame.
        return pager.dispatchTouchEvent(ev);
    }
}
