/*
 * Click handler for the drawer's feedback entry: it logs a feedback event, then asks the drawer's
 * UpdateManager to open feedback, passing false.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedbackClickListener2 implements OnClickListener {
    final LeftDrawerFragment owner;

    FeedbackClickListener2(LeftDrawerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.trackEvent("feedback");
        owner.loginHelper.openFeedback(false);
    }
}
