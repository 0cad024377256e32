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
     * A refresh always asks for position 2.
     */
    @Override
    protected void onRefresh() {
        activity.refreshPosition(2);
    }

}
