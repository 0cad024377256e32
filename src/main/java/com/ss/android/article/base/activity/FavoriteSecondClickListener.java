/*
 * Click listener that switches the favorites screen to its image tab.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteSecondClickListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteSecondClickListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.selectImageTab();
    }
}
