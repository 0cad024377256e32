/*
 * Reports a click on the item layout to the holder's ItemActionListener, skipping it when either
 * the listener or the bound item is null.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	ItemClickListener(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageInfoItem item = owner.item;
		if (owner.itemActionListener != null && item != null)
			owner.itemActionListener.onItemClick(item);
	}

}
