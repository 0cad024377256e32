/*
 * Recomputes the layout's arrow visibility on every global layout pass, so the arrows follow
 * changes in content or view size.
 */
package com.ss.android.article.base.app;

import android.view.ViewTreeObserver;

class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryScrollLayout layout;
    CategoryLayoutListener(CategoryScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.updateArrows();
    }
}
