/*
 * Animator listener that finishes a row's collapse: it restores the row's wrap-content height and
 * asks the fragment to refresh.
 */
package com.ss.android.article.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Once a disliked article's row has collapsed: gives the row back its own height, for reuse, and
 * refreshes the list, which drops the disliked article.
 */
class CollapseEndListener extends AnimatorListenerAdapter {
    final SpeechArticleListFragment fragment;
    final View itemView;

    CollapseEndListener(SpeechArticleListFragment fragment, View itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // Without this, the recycled view would keep the last collapsed height when it is
            // reused for another article.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }
        // The refresh comes after the reset, so the next layout starts from the row's natural
        // height.
        fragment.refreshIfVisible();
    }
}
