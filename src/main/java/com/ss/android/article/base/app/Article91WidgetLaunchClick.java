/*
 * On click, starts the launch intent the widget supplies; a null intent does nothing, and any
 * exception from the lookup or the start is swallowed silently.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class Article91WidgetLaunchClick implements View.OnClickListener
{
	final Article91Widget widget;
	
	Article91WidgetLaunchClick(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			Context context = widget.getContext();
			Intent intent = widget.getLaunchIntentForPackage();
			if (intent != null)
				context.startActivity(intent);
		}
		catch (Exception e2)
		{
		}
	}
}
