/*
 * Updates both scroll arrows of a CategoryScrollLayout from the current horizontal scroll
 * position.
 */
package com.ss.android.article.base.app;

import android.view.View;

class CategoryScrollListener implements ScrollListener {
    final CategoryScrollLayout scrollLayout;
    CategoryScrollListener(CategoryScrollLayout layout) {
        this.scrollLayout = layout;
    }

    @Override
    public void onScrollChanged(ListenerScrollView scrollView, int newX, int newY,
                                int oldX, int oldY) {
        int curX = newX;
        // This is the visible right edge in content coordinates: a 300-wide view scrolled to 100
        // shows content up to 400.
        int width = this.scrollLayout.scrollView.getWidth() + curX;

        // The left arrow appears as soon as any content is scrolled off the left side.
        if (curX > 0) {
            this.scrollLayout.leftArrow.setVisibility(View.VISIBLE);
        } else {
            this.scrollLayout.leftArrow.setVisibility(View.GONE);
        }

        // The right arrow hides once the visible edge reaches the content width: an edge of 400
        // against content 400 hides it, against 500 shows it.
        if (width >= this.scrollLayout.contentView.getWidth()) {
            this.scrollLayout.rightArrow.setVisibility(View.GONE);
        } else {
            this.scrollLayout.rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
