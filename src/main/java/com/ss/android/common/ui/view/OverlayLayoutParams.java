/*
 * Layout parameters that add two public integer fields, a span count and a span index, to the
 * standard width and height.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class OverlayLayoutParams extends ViewGroup.LayoutParams
{
	public int spanCount;

	public int spanIndex;

	public OverlayLayoutParams(Context c, AttributeSet attrs)
	{
		super(c, attrs);
	}

	public OverlayLayoutParams(int width, int height)
	{
		super(width, height);
	}
}
