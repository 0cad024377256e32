/*
 * Holds a header row's title view and the night-mode flag it was last styled with.
 */
package com.ss.android.article.base.app.social;

import android.widget.TextView;

class SectionViewHolder {
	public TextView titleView;
	public boolean isNight = false;
}
