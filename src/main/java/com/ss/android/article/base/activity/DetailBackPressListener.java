package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.SwipeCallback;

/**
 * Swipe handler: a left swipe closes the detail screen unless a text selection is in progress.
 */
class DetailBackPressListener implements SwipeCallback {

    final DetailActivity activity;

    DetailBackPressListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canSwipeLeft() {
        // While a text selection (action mode) is on, the swipe is refused and nothing closes.
        if (activity.actionModeStarted) {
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
