/*
 * In overlay mode, takes clicks on the image overlay and asks the holder to open the item's image
 * URLs.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ImageOverlayClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	ImageOverlayClickListener(EssayItemViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openItemUrl();
	}

}
