/*
 * Opens the tapped article's detail screen through a view intent whose URI carries the article's
 * groupId.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class Article91WidgetItemClick implements AdapterView.OnItemClickListener
{
	final Article91Widget widget;

	Article91WidgetItemClick(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public void onItemClick(AdapterView view, View row, int position, long id)
	{
		Object tag = row.getTag();
		// A row with no Article91RowHolder tag, or whose holder has no article yet, is ignored.
		Article91RowHolder holder = (tag instanceof Article91RowHolder) ? (Article91RowHolder) tag : null;
		if (holder != null && holder.article != null)
		{
			try
			{
				String url = "feedapp143://detail?groupid=" + holder.article.groupId;
				Context context = widget.getContext();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// NEW_TASK lets the start succeed when getContext() is not an activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			catch (Exception e2)
			{
				Log.v("Article91Widget", "show detail exception " + e2);
			}		
		}
	}
}
