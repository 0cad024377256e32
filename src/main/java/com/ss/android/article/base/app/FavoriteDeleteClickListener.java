/*
 * Passes the holder's current item to its FavoriteListener's onFavoriteRemove on click, even when
 * that item is null; does nothing without a listener.
 */
package com.ss.android.article.base.app;

import android.view.View;

class FavoriteDeleteClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	FavoriteDeleteClickListener(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.favoriteListener != null)
			owner.favoriteListener.onFavoriteRemove(owner.item);
	}

}
