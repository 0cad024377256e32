package com.ss.android.article.base.activity;

import android.content.DialogInterface;

/**
 * When the player dialog shows, the play button and the prev/next buttons are refreshed, the list
 * scrolls to the current article and reading it starts.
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
