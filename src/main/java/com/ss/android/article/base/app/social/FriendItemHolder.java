/*
 * Holds the cached child views of one friend list row, a night-mode flag that starts false, and a
 * reference to the owning adapter.
 */
package com.ss.android.article.base.app.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendItemHolder {

    final FriendListAdapter outer;
    public ImageView avatarView;
    public boolean nightMode = false;
    public View itemLayout;
    public TextView nameView;
    public TextView lastUpdateView;
    public View divider;
    public View actionLayout;
    public ImageView verifiedMark;

    FriendItemHolder(FriendListAdapter outer){
        this.outer = outer;
    }

}
