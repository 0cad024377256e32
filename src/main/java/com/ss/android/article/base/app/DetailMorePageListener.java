/*
 * Keeps the dialog's square indicator on the selected page by redrawing it with the page count and
 * the new index whenever the pager selects a page.
 */
package com.ss.android.article.base.app;

import android.support.v4.view.ViewPager;

class DetailMorePageListener extends ViewPager.SimpleOnPageChangeListener {
	
	DetailMorePageListener(DetailMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int page) {
		dialog.indicator.setPages(dialog.pageCount, page);
	}
	
	final DetailMoreDialog dialog;
}
