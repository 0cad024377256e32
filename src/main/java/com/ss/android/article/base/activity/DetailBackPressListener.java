package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.SwipeCallback;

/**
 * Swipe handler: a left swipe closes the detail screen unless a dialog is showing.
 */
class DetailBackPressListener implements SwipeCallback {

    final DetailActivity activity;

    DetailBackPressListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canSwipeLeft() {
        // While a dialog is open, the swipe is refused and nothing closes.
        if (activity.dialogShowing) {
            return false;
        }
        // Finishing happens as a side effect of the query, before it returns true.
        activity.finishDetail();
        return true;
    }

    @Override
    public boolean canSwipeRight() {
        return false;
    }

}
