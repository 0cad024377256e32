/*
 * Header row for the friend list: a FriendUser that carries a section title and its owning
 * adapter.
 */
package com.ss.android.article.base.app.social;

import com.ss.android.sdk.model.FriendUser;

class SectionItem extends FriendUser{
	SectionItem(FriendListAdapter adapter, long id) {
        super(id);
        this.adapter = adapter;
    }

    final FriendListAdapter adapter;
	public String title;
}
