/*
 * Grid adapter for one page of the more-actions dialog: it copies the given items and renders each
 * as an icon and a label. The label is colored by the app's night mode at bind time. Views are
 * recycled through a holder stored in the view tag.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

public class DetailMoreAdapter extends BaseAdapter {
	/**
	 * Copies the items into its own list, so later changes to the caller's list don't show; a null
	 * or empty list gives an empty grid.
	 */
	public DetailMoreAdapter(Context context, List<DetailMoreItem> items) {
		inflater = LayoutInflater.from(context);
		articleConfig = ArticleAppData.getInstance2();
		resources = context.getResources();
		
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Out-of-range positions return null, which the item click listener treats as no item.
		if (index < 0 || index >= items.size()) {
			return null;
		}
		
		return items.get(index);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id -1; callers identify items by position through getItem.
		return -1;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		DetailMoreItemHolder holder;
		
		if (convertView == null) {
			// A new view gets its holder as its tag, so a recycled convertView can skip the
			// lookups.
			convertView = inflater.inflate(R.layout.detail_more_item, null, false);
			holder = new DetailMoreItemHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(holder);
		} else {
			holder = (DetailMoreItemHolder) convertView.getTag();
		}
		
		DetailMoreItem item = items.get(pos);
		
		holder.icon.setImageResource(item.iconRes);
		holder.label.setText(item.labelRes);
		
		// Night mode is read on every bind, so a refresh after a theme switch recolors the labels.
		if(articleConfig.isNightMode()) {
			holder.label.setTextColor(resources.getColor(R.color.detail_more_item_text_night));
		} else {
			holder.label.setTextColor(resources.getColor(R.color.detail_more_item_text));
		}
		
		return convertView;
	}
	
	private LayoutInflater inflater;
	private List<DetailMoreItem> items = new ArrayList<DetailMoreItem>();

	/** 用户配置 */
	private ArticleAppData articleConfig;

	/** 资源环境 */
	private Resources resources;
}
