/*
 * Feeds the widget's list from its widgetItems list, inflating article_appwidget_row views and
 * filling in title, source, comment count and publish time. Row views are recycled: the holder
 * made on first inflation is stored as the view tag and read back later. The item click listener
 * reads the same tag to find the row's article.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.article.base.R;

class Article91WidgetAdapter extends BaseAdapter
{
	final Article91Widget widget;

	Article91WidgetAdapter(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public int getCount()
	{
		return widget.widgetItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return widget.widgetItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so they change when widgetItems is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Article91RowHolder holder;
		if (convertView == null)
		{
			convertView = widget.inflater.inflate(R.layout.article_appwidget_row, parent, false);
			holder = new Article91RowHolder();
			holder.rowView = convertView;
			holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
			holder.sourceView = (TextView)convertView.findViewById(R.id.item_source);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.comment_count);
			holder.publishTimeView = (TextView)convertView.findViewById(R.id.publish_time);
			// The tag lets a recycled convertView skip the four findViewById lookups next time.
			convertView.setTag(holder);
		}
		else
		{
			holder = (Article91RowHolder)convertView.getTag();
		}
			
		Article data = (Article) widget.widgetItems.get(position);
		holder.titleView.setText(data.title);
		holder.sourceView.setText(data.source);
		holder.commentCountView.setText(String.format(widget.commentFormat, data.commentCount));
		// behotTime (the only time the service's list carries) is in seconds, so it is scaled to ms;
		// for example 1000 becomes 1000000.
		holder.publishTimeView.setText(widget.dataManager.formatTime(data.behotTime * 1000L));
		// Stored so that a click on this row opens the article it currently shows.
		holder.article = data;
		
		return convertView;
	}
}
