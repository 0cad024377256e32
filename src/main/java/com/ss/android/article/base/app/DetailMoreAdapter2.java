/*
 * Supplies the three rows of the more dialog's list, each backed by a DetailMoreItem2 subclass
 * kept as the row view's tag. Rows read the shared dialog state through owner, and getView
 * reapplies the theme on every call, so notifyDataSetChanged is enough to recolor them.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;

class DetailMoreAdapter2 extends BaseAdapter {
	final DetailMoreDialog2 owner;

	private LayoutInflater inflater;
	private Context context;

	public DetailMoreAdapter2(DetailMoreDialog2 detailMoreDialog, Context context) {
		this.owner = detailMoreDialog;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Fixed at three rows: night mode, brightness and font size.
	 */
	@Override
	public int getCount() {
		return 3;
	}

	/**
	 * The position itself serves as both item and id.
	 */
	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailMoreItem2 item = null;

		if ((convertView == null) || (convertView.getTag() == null)
				|| ((position == 0) && (!(item instanceof NightModeItem)))
				|| ((position == 1) && (!(item instanceof BrightnessItem)))
				|| ((position == 2) && (!(item instanceof FontSizeItem)))) {
			// Inflated without a parent; the list view lays the row out.
			convertView = inflater.inflate(R.layout.detail_more_title_item, null, false);

			ImageView icon = (ImageView) convertView.findViewById(R.id.ic_more_title);
			TextView titleView = (TextView) convertView.findViewById(R.id.desc_more_title);
			FrameLayout customContainer = (FrameLayout) convertView.findViewById(R.id.custom_more_title);
			View divider = convertView.findViewById(R.id.divider_more_title);

			// Position picks the row type: 0 night mode, 1 brightness, 2 font size. Each item's
			// constructor inflates its own control into customContainer.
			if (position == 0)
				item = new NightModeItem(owner, icon, titleView, customContainer, divider, inflater);
			else if (position == 1)
				item = new BrightnessItem(owner, icon, titleView, customContainer, divider, inflater);
			else if (position == 2)
				item = new FontSizeItem(owner, icon, titleView, customContainer, divider, inflater);

			convertView.setTag(item);
		} else {
			item = (DetailMoreItem2) convertView.getTag();
		}

		item.applyTheme();

		// Only the last row hides its divider.
		if (position == 2) item.divider.setVisibility(View.GONE);

		return convertView;
	}
}
