/*
 * Click handler for the drawer's favourites row; with no attached activity the click is dropped,
 * and so is its event.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;

/**
 * Drawer favourites row: logs the click and opens the favourites screen.
 */
class DrawerFavoriteClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerFavoriteClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("favorite");
            context.startActivity(new Intent(context, FavoriteActivity.class));
            // Slides in from the left, as the search, message, offline and setting rows also do.
            context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
