/*
 * Back button handler that logs a back_button event and then runs the activity's normal back
 * handling.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteActivity owner;

    FavoriteBackClickListener(FavoriteActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.logEvent("back_button");
        owner.onBackPressed();
    }
}
