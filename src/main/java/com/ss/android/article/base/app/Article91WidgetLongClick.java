/*
 * Forwards a long press on a view to performParentLongClick and returns its result as consumed.
 */
package com.ss.android.article.base.app;

import android.view.View;

class Article91WidgetLongClick implements View.OnLongClickListener
{
	final Article91Widget widget;

	Article91WidgetLongClick(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return widget.performParentLongClick();
	}
}
