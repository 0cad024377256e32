/*
 * Toggles the holder's favorite state for its bound item when the favorite button is clicked.
 */
package com.ss.android.article.base.app;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	FavoriteClickListener(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.toggleFavorite();
	}

}
