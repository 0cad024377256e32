/*
 * Holder kept in a grid cell's view tag, so recycled cells skip the view lookups.
 */
package com.ss.android.article.base.app;

import android.widget.ImageView;
import android.widget.TextView;

class DetailMoreItemHolder {
	public ImageView icon;
	public TextView label;
}
