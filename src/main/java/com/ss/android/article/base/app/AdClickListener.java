/*
 * Forwards clicks on the ad layout and its button to the owning holder's onAdClick.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AdClickListener implements View.OnClickListener {

	final EssayItemViewHolder owner;

	AdClickListener(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onAdClick();
	}

}
