/*
 * The head is this vertical layout's first child, hidden by a negative top margin equal to its
 * height; setHeadShown reveals it by raising that margin. onInterceptTouchEvent watches each
 * gesture and claims it once the scroll view is at its top and the finger has moved down past the
 * touch slop. onTouchEvent then moves the head by half the finger's travel and decides what to do
 * on release. While refreshing is set, both handlers stand aside until onRefreshComplete() clears
 * it.
 */
package com.ss.android.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;

/**
 * Pull to refresh around a ScrollView (setScrollView): pulling down while the scroll view is at
 * its top opens a head above it; letting go once the head is fully out starts a refresh, which
 * the OnRefreshListener is told of and which lasts until onRefreshComplete(). setRefreshing()
 * shows the refreshing head for a refresh the screen started itself.
 */
public class PullableScrollView extends LinearLayout {

    /** Height of the head, in dip. */
    private static final int HEAD_HEIGHT_DIP = 56;

    private final TextView headView;
    /**
     * In pixels; the pulled distance must reach it for a release to start a refresh.
     */
    private final int headHeight;
    private final int touchSlop;
    private ScrollView scrollView;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * True once the current gesture has become a pull; it is reset on each down, short release and
     * cancel.
     */
    private boolean pulling;
    /**
     * The Y position of the current gesture's down event, which is the origin of the pulled
     * distance.
     */
    private float downY;

    public PullableScrollView(Context context) {
        this(context, null);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headHeight = (int) ViewUtils.dip2Px(context, HEAD_HEIGHT_DIP);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        // Added first, so the vertical layout puts it above the scroll view.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight));
        setHeadShown(0);
    }

    /** Puts the scroll view under the head, filling the rest of this view. */
    public void setScrollView(ScrollView view) {
        if (scrollView != null) {
            removeView(scrollView);
        }
        scrollView = view;
        // A height of 0 with weight 1 gives the scroll view all the height the head leaves.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setHeadTextColor(int color) {
        headView.setTextColor(color);
    }

    /** Shows the head as refreshing, without telling the listener. */
    public void setRefreshing() {
        refreshing = true;
        pulling = false;
        setHeadShown(headHeight);
    }

    /** Ends the refresh and hides the head. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        setHeadShown(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches pass to the children, so a second pull can't start.
        if (refreshing || scrollView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop, with the scroll view at its top, becomes a
                // pull; any other move leaves the touch with the children.
                if (scrollView.getScrollY() <= 0 && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || scrollView == null) {
            return super.onTouchEvent(ev);
        }
        // Half the finger's travel, never negative: a 150-pixel drag pulls 75, and a move upward
        // pulls 0.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow the gesture here.
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same test as in onInterceptTouchEvent, for gestures that began on this view.
                if (!pulling && scrollView.getScrollY() <= 0 && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                if (pulling) {
                    // Capped at the head's height, so the head never goes past fully shown.
                    setHeadShown(Math.min(pulled, headHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release with the head fully out starts a refresh: with a 112-pixel head, the
                // finger must have moved at least 224 pixels.
                if (pulling && pulled >= headHeight) {
                    // setRefreshing runs first, so the head already shows the loading text when
                    // the listener runs.
                    setRefreshing();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    // A short pull, or none, collapses the head.
                    pulling = false;
                    setHeadShown(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setHeadShown(0);
                return true;
            default:
                return true;
        }
    }

    /** Shows the lowest shown pixels of the head, with the text for the state. */
    private void setHeadShown(int shown) {
        // The loading text while refreshing; otherwise the release hint once the head is fully
        // out, else the pull hint.
        headView.setText(refreshing ? R.string.ss_hint_loading
                : shown >= headHeight ? R.string.label_pull_to_refresh_release : R.string.label_pull_to_refresh_pull);
        LayoutParams params = (LayoutParams) headView.getLayoutParams();
        // shown 0 gives a margin of -headHeight, fully above the top; shown equal to headHeight
        // gives 0, fully visible.
        params.topMargin = shown - headHeight;
        headView.setLayoutParams(params);
        headView.setVisibility(shown > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
