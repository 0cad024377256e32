/*
 * Handles the subscribe button of the media-profile fragment. When a profile with a positive media
 * id is bound, it swaps the button for the progress bar and starts a SubscribeTask for that id. It
 * then logs "unsubscribe" or "subscribe" based on the state before the change.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final PgcArticleFragment fragment;
    
    SubscribeClickListener(PgcArticleFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (fragment.pgcInfo != null && fragment.pgcInfo.getMediaId() > 0) {
            fragment.subscribeProgress.setVisibility(View.VISIBLE);
            fragment.subscribeButton.setVisibility(View.GONE);
            new SubscribeTask(fragment).execute(fragment.pgcInfo.getMediaId());
            fragment.onEvent(fragment.subscribed?"unsubscribe":"subscribe");
        }
    }
}
