/*
 * Click handler for the drawer's pgc entry. While the fragment still has an activity, it logs
 * enter_pgc and starts PgcActivity for the session's pgc id with a right-to-left slide transition.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;

class PgcEntryClickListener implements OnClickListener {
    final LeftDrawerFragment owner;

    PgcEntryClickListener(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity context = owner.getActivity();
        if (context != null) {
            owner.trackEvent("enter_pgc");
            PgcActivity
                    .start(context, owner.sessionManager.getPgcId(), true);
            context.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }
}
