/*
 * Forwards one detail page's scroll events to DetailActivity, passing along the page holder that
 * this callback was created with.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.DetailScrollCallback;

final class ArticleViewCallback implements DetailScrollCallback {

    final DetailActivity activity;

    final DetailPageViews holder;

    ArticleViewCallback(DetailActivity activity, DetailPageViews holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onScrollTop() {
        activity.onPageScrolled(holder);
    }

    @Override
    public void onDragChanged(boolean dragging) {
        // The hint is visible only while the user is dragging and the activity allows it for the
        // current article; in every other case it is set to GONE.
        activity.dragHintView.setVisibility(
                activity.canShowDragHint(activity.getCurrentArticle()) && dragging ? View.VISIBLE : View.GONE);
    }

}
