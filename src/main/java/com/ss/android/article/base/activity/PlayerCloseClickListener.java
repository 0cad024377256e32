/*
 * Click handler for the player's close button; it only asks the fragment to dismiss the player.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The player's close button: closes the player dialog, whose dismiss listener stops the reading.
 */
class PlayerCloseClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    PlayerCloseClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissPlayer();
    }
}
