/*
 * Pairs one page's grid adapter with its click listener, for the pager adapter to attach.
 */
package com.ss.android.article.base.app;

import android.widget.AdapterView;

public class DetailMorePage {
	public DetailMoreAdapter adapter;
	public AdapterView.OnItemClickListener itemClickListener;
}
