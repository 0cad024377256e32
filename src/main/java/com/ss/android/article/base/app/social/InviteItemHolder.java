/*
 * Row holder for an invite entry that adds invite data, a divider and a flag icon to the SDK
 * friend holder, with a method that wires its detail view to an invite click handler.
 */
package com.ss.android.article.base.app.social;

import android.view.View;
import android.widget.ImageView;

import com.ss.android.sdk.app.relation.FriendViewHolder;
import com.ss.android.sdk.model.InviteInfo;

class InviteItemHolder extends FriendViewHolder{

    final RecommendedAdapter adapter;
    public InviteInfo inviteInfo;
    public View divider;
    public ImageView flagView;

    InviteItemHolder(RecommendedAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Call once detailView is set; the listener reads inviteInfo when tapped, so inviteInfo must
     * be bound by then.
     */
    public void initClickListener() {
        this.detailView.setOnClickListener(new InviteClickListener(this));
    }
}
