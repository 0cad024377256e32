/*
 * Shows the layout's right arrow only when its content is measured wider than its scroll view,
 * meaning some categories lie past the right edge.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ArrowVisibilityUpdater implements Runnable {
    final CategoryScrollLayout scrollLayout;
    ArrowVisibilityUpdater(CategoryScrollLayout layout) {
        this.scrollLayout = layout;
    }

    @Override
    public void run() {
        // Measured widths are only valid after a measure pass; equal widths count as fitting and
        // hide the arrow.
        if (this.scrollLayout.contentView.getMeasuredWidth() > this.scrollLayout.scrollView.getMeasuredWidth()) {
            this.scrollLayout.rightArrow.setVisibility(View.VISIBLE);
        } else {
            this.scrollLayout.rightArrow.setVisibility(View.GONE);
        }
    }
}
