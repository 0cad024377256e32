/*
 * Holder kept in a pager page's view tag, so a recycled page can reuse its grid.
 */
package com.ss.android.article.base.app;

import android.widget.GridView;

class DetailMoreGridHolder {
	public GridView gridView;
}
