/*
 * Forwards a click to the holder's onItemClick, which reports the bound item through
 * onCommentClick.
 */
package com.ss.android.article.base.app;

import android.view.View;

class CommentClickListener2 implements View.OnClickListener {

	final EssayItemViewHolder owner;

	CommentClickListener2(EssayItemViewHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onItemClick();
	}

}
