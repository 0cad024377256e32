/*
 * Click listener that closes the list fragment's action popup and does nothing else.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The close button of a row's action popup: closes the popup.
 */
class CloseClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    CloseClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDislikeWindow();
    }
}
