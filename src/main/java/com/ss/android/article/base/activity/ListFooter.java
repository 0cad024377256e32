/*
 * View holder for the article list footer; its load-more hook forwards to the fragment, and reset
 * and showLoadMore wrap the holder's own hide and showMore.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

/**
 * The footer of the article lists; its "more" asks the fragment for the next page.
 */
class ListFooter extends BaseViewHolder {
    final SpeechArticleListFragment fragment;

    ListFooter(SpeechArticleListFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void onLoadMore() {
        // The paging logic lives in the fragment; the footer only signals the request.
        fragment.loadMore();
    }

    /**
     * Back to its first state: hidden until the list asks for it.
     */
    void reset() {
        hide();
    }

    void showLoadMore() {
        showMore();
    }
}
