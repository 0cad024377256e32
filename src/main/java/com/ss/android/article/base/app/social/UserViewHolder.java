/*
 * Holds the views of one user row, the FriendUser currently bound to it and the row index given at
 * creation. initClickListener attaches an ActionClickListener to the follow button, which reads
 * these fields when tapped.
 */
package com.ss.android.article.base.app.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.app.relation.FriendViewHolder;
import com.ss.android.sdk.model.FriendUser;

class UserViewHolder extends FriendViewHolder {
    public UserViewHolder(FriendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
	final FriendListAdapter adapter;
	public int position = -1;
	public FriendUser item;
	public View actionLayout;
	public View divider;
	public ImageView verifiedMark;
	public TextView	newHint;
	public ImageView platformIcon;
	public void initClickListener() {
		detailView.setOnClickListener(new ActionClickListener(this));
	}
}
