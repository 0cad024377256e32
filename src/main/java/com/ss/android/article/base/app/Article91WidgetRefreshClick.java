/*
 * On click, calls the widget's bindRefreshService; no other work is done here.
 */
package com.ss.android.article.base.app;

import android.view.View;

class Article91WidgetRefreshClick implements View.OnClickListener
{
	final Article91Widget widget;
	
	Article91WidgetRefreshClick(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public void onClick(View v)
	{
		widget.bindRefreshService();
	}
}
