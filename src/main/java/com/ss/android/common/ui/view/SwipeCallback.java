/*
 * Declares two queries: whether swiping left, and swiping right, is allowed.
 */
package com.ss.android.common.ui.view;

public interface SwipeCallback
{
	boolean canSwipeLeft();

	boolean canSwipeRight();
}
