/*
 * Reports a repost-button click with the bound item to the ItemActionListener; does nothing if the
 * listener or the item is null.
 */
package com.ss.android.article.base.app;

import android.view.View;

class RepostClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	RepostClickListener(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ImageInfoItem item = owner.item;
		if (owner.itemActionListener != null && item != null)
			owner.itemActionListener.onRepostClick(item);
	}

}
