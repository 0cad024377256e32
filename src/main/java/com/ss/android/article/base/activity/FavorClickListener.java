/*
 * Handles the favourite entry of the action popup: it closes the popup, then toggles the favourite
 * of the row's article.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The favourite row of a row's action popup: closes the popup and favourites (or unfavourites)
 * the row's article.
 */
class FavorClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    FavorClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDislikeWindow();
        fragment.toggleFavor();
    }
}
