/*
 * Per-row view cache for the favor users list, stored in each row's tag.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.model.FriendUser;

class FavorUserViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView descriptionView;
    public ImageView arrowView;
    public View dividerView;


    FriendUser item;

    /**
     * Mode the row was last styled for; FavorUserAdapter restyles when it differs from the app
     * setting.
     */
    public boolean nightMode = false;
}
