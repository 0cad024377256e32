/*
 * Feeds every touch that passes through the layout to a GestureDetector, but only while swiping is
 * enabled and a callback is set. The detector's listener is given this layout, and handleFling
 * judges whether a fling is a swipe.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ss.android.common.util.ViewUtils;

/**
 * A FrameLayout over a screen's content that watches for a horizontal fling across it and asks
 * its {@link SwipeCallback} whether to act on it (the detail screen closes on a leftward swipe).
 * The touches still reach the content.
 */
public class SwipeOverlayFrameLayout extends FrameLayout {

    /** Shortest horizontal move, in dip, that counts as a swipe. */
    private static final int MIN_SWIPE_DIP = 60;

    private final GestureDetector gestureDetector;
    /**
     * In pixels, computed once in the constructor from MIN_SWIPE_DIP.
     */
    private final int minSwipeDistance;
    private SwipeCallback swipeCallback;
    private boolean swipeEnabled = true;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new SwipeFlingListener(this));
        minSwipeDistance = (int) ViewUtils.dip2Px(context, MIN_SWIPE_DIP);
    }

    public void setOnSwipeListener(SwipeCallback callback) {
        swipeCallback = callback;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled && swipeCallback != null) {
            // The detector's answer is ignored and the event always goes on to super, so children
            // still get every touch, including those of a swipe.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A mostly horizontal fling over the minimum distance is a swipe: leftward when the finger
     * moved left. Returns whether the callback took it.
     */
    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Enabled and callback are tested again, since they can change between the touches that
        // fed the detector and the fling.
        if (!swipeEnabled || swipeCallback == null || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example with minSwipeDistance 120: a move of -200, 50 at velocities -1500, 300 passes
        // the minimum, is more than twice as wide as tall and is faster sideways, so it counts as
        // leftward and canSwipeLeft decides.
        if (Math.abs(dx) < minSwipeDistance || Math.abs(dx) < 2 * Math.abs(dy)
                || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        return dx < 0 ? swipeCallback.canSwipeLeft() : swipeCallback.canSwipeRight();
    }
}
