/*
 * Forwards every fling a gesture detector reports, with both motion events and velocities, to the
 * overlay's handleFling, whose boolean is returned as handled.
 */
package com.ss.android.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener
{
	final SwipeOverlayFrameLayout overlay;

	SwipeFlingListener(SwipeOverlayFrameLayout overlay)
	{
		super();
		this.overlay = overlay;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return overlay.handleFling(e1, e2, velocityX, velocityY);
	}
}
