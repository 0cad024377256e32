/*
 * Runnable whose only job is to call the widget's hideNotify when run.
 */
package com.ss.android.article.base.app;

class Article91WidgetRefresher implements Runnable
{
	final Article91Widget widget;

	Article91WidgetRefresher(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public void run()
	{
		widget.hideNotify();
	}
}
