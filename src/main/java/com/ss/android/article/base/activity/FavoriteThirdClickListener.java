/*
 * Click listener that switches the favorites screen to its essay tab.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteThirdClickListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteThirdClickListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.selectEssayTab();
    }
}
