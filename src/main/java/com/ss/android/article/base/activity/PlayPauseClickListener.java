/*
 * Toggles speech playback and refreshes the fragment with the result. It then logs play_to_pause
 * or pause_to_play from the play button's selected state and cancels pending message 102.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PlayPauseClickListener
  implements View.OnClickListener
{
  PlayPauseClickListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onClick(View view)
  {
    outer.refresh(outer.togglePlayback());
    if (outer.playButton.isSelected()) {
      outer.reportSpeech("play_to_pause");
    } else {
      outer.reportSpeech("pause_to_play");
    }
    if (outer.handler != null) {
      outer.handler.removeMessages(102);
    }
  }
}
