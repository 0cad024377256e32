package com.ss.android.article.base.activity;

import android.content.DialogInterface;

/**
 * When the player dialog shows, playback state, buttons and progress are refreshed and speaking is
 * enabled.
 */
class PlayerShowListener
  implements DialogInterface.OnShowListener
{
  PlayerShowListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onShow(DialogInterface dialog)
  {
    outer.refresh(false);
    outer.updatePlayerButtons();
    outer.scrollToCurrent();
    outer.speakCurrent(true);
  }
}
