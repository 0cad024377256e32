/*
 * Click handler for the notify bar's text; it passes the current tag to handleNotifyAction and,
 * unlike the cancel label, leaves the bar shown.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The text of the list's notify bar: runs the action for the bar's current tag (tag 1 opens the
 * tip being shown).
 */
class NotifyTextClickListener implements View.OnClickListener {
    final SpeechArticleListFragment fragment;

    NotifyTextClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleNotifyAction(fragment.getCurrentTag());
    }
}
