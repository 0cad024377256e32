/*
 * Click listener that switches the favorites screen to its article tab.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteTopClickListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteTopClickListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.selectArticleTab();
    }
}
