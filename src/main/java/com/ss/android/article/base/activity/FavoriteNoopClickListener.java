/*
 * Click listener that takes no action; a view using it consumes clicks without effect.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteNoopClickListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteNoopClickListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
    }
}
