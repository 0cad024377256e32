/*
 * Click handler for the drawer's search row, which starts the search screen with a slide in from
 * the left.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;

/**
 * Drawer search row: logs the click and opens the search screen; nothing happens while detached.
 */
class DrawerSearchClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    DrawerSearchClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        // getActivity is null while the fragment is detached; the click is then ignored and no
        // event is logged.
        if (context != null) {
            owner.trackEvent("search");
            context.startActivity(new Intent(context, SearchActivity.class));
            context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
