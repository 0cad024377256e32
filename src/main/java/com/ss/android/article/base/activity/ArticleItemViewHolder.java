package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

final class ArticleItemViewHolder extends BaseViewHolder {

    final DetailActivity activity;

    public ArticleItemViewHolder(DetailActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    /**
     * The footer's "more" loads more of the recent comments (section 2).
     */
    @Override
    protected void onLoadMore() {
        activity.loadMoreComments(2);
    }

}
