/*
 * Pauses the activity's media player; onResume posts it to the surface view right after restarting
 * a prepared, paused player.
 */
package com.ss.android.article.base.activity;

class PausePlaybackTask implements Runnable {

    final VideoPlayerActivity activity;

    PausePlaybackTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.pause();
    }
}
