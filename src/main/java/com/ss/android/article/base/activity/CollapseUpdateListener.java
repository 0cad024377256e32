/*
 * Per-frame listener that writes the animator's current value into a row's layout height, so the
 * row shrinks as the animation runs.
 */
package com.ss.android.article.base.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shrinks a disliked article's row to the animator's current height, frame by frame.
 */
class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SpeechArticleListFragment fragment;
    final View itemView;

    CollapseUpdateListener(SpeechArticleListFragment fragment, View itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // The animated value must be an Integer, as an int animator gives; calling
            // setLayoutParams is what makes the new height take effect in layout.
            params.height = (Integer) animator.getAnimatedValue();
            itemView.setLayoutParams(params);
        }
    }
}
