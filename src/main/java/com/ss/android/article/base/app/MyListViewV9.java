/*
 * A ListView that records deltaY and the vertical scroll range from each overScrollBy call.
 * onOverScrolled passes them, together with the new scroll position and the clamp flag, to an
 * optional OverScrollListener. Over-scroll is only forced on by enableOverScroll; the constructors
 * leave the base mode.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@TargetApi(9)
public class MyListViewV9 extends ListView
{
    int lastDeltaY;
    int lastScrollRangeY;
    OverScrollListener overScrollListener;

    public MyListViewV9(Context context)
    {
        super(context);
    }

    public MyListViewV9(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyListViewV9(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void enableOverScroll()
    {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    	super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    	if (overScrollListener != null)
    	overScrollListener.onScrollChanged(this, scrollY, clampedY, lastDeltaY, lastScrollRangeY);
    }
    
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
    		int scrollRangeX, int scrollRangeY, int maxOverScrollX,
    		int maxOverScrollY, boolean isTouchEvent) {
    	// Kept in fields because onOverScrolled does not receive them, and the listener expects
    	// the values from the latest call.
    	this.lastDeltaY = deltaY;
    	this.lastScrollRangeY = scrollRangeY;
    	// no over-scroll while pulling further past the top
    	if (deltaY < 0 && scrollY < 0)
    		maxOverScrollY = 0;
    	// With deltaY -10 at scrollY -30, maxOverScrollY 0 is passed on, so the base class gets no
    	// over-scroll room for the pull.
    	return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
    			maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnOverScrolledListener(OverScrollListener l) {
    	overScrollListener = l;
    }
}
