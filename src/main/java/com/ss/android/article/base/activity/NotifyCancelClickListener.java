/*
 * Click handler for the cancel label of the list's notify bar.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The cancel label of the list's notify bar: runs the cancel for the bar's current tag (tag 2
 * puts back a disliked article) and hides the bar.
 */
class NotifyCancelClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    NotifyCancelClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag is read once, so the cancel and the hide both act on the same tag.
        int tag = fragment.getCurrentTag();
        fragment.handleNotifyCancel(tag);
        fragment.hideNotifyView(tag);
    }
}
