/*
 * View holder for the favor users footer; load-more requests from it go to the owning activity's
 * loadMore.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class FavorUserHolder extends BaseViewHolder {
    final FavorUsersActivity owner;

    public FavorUserHolder(FavorUsersActivity owner, View view) {
        super(view);
        this.owner = owner;
    }

    @Override protected void onLoadMore() {
        owner.loadMore();
    }
}
