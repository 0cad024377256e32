/*
 * Handles a tap on the read-aloud row in two steps: it first dismisses the row's popup through the
 * fragment, then starts speech from that row.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The read-aloud row of a row's action popup: closes the popup and starts reading the list aloud
 * from that row.
 */
class SpeechClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    SpeechClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDislikeWindow();
        fragment.onSpeakClick();
    }
}
