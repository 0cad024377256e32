/*
 * Forwards a long press on any list row to the widget's performParentLongClick and returns its
 * result as whether the press was consumed.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.AdapterView;

class Article91WidgetItemLongClick implements AdapterView.OnItemLongClickListener
{
	final Article91Widget widget;

	Article91WidgetItemLongClick(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public boolean onItemLongClick(AdapterView view, View row, int position, long id)
	{
		return widget.performParentLongClick();
	}
}
