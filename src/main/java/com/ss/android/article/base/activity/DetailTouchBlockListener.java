/*
 * Touch listener that consumes every touch event by returning true, so the view's own touch
 * handling never runs.
 */
package com.ss.android.article.base.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchBlockListener implements View.OnTouchListener {

    final DetailActivity activity;

    DetailTouchBlockListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }

}
