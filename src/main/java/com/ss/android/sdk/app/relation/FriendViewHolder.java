package com.ss.android.sdk.app.relation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row's tag; onMovedToScrapHeap relies on that tag.
 */
public class FriendViewHolder {
	public View container;
	public TextView nameView;
	public TextView detailView;
	public TextView actionView;
	public ImageView avatar;
	public ProgressBar progressBar;
	/**
	 * Set while a request for this row is in flight.
	 */
	public boolean busy = false;

	protected FriendViewHolder() {
	}
}
