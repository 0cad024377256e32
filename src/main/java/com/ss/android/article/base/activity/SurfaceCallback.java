/*
 * Binds the activity's media player to the surface each time the surface changes; creating and
 * destroying the surface need no action here.
 */
package com.ss.android.article.base.activity;

import android.view.SurfaceHolder;

class SurfaceCallback
        implements SurfaceHolder.Callback {

    final VideoPlayerActivity activity;

    SurfaceCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.setType(3);
        activity.mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }
}
