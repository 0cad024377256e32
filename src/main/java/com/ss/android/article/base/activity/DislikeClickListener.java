/*
 * Handles the dislike entry of the action popup: it closes the popup first and then toggles the
 * dislike on the row's article.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The dislike row of a row's action popup: closes the popup and dislikes (or undislikes) the row's
 * article.
 */
class DislikeClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    DislikeClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDislikeWindow();
        fragment.toggleDislike();
    }
}
