package com.ss.android.article.base.activity;

import android.content.DialogInterface;

/**
 * On a dismiss while the fragment's views are still in use (not the one onDestroy makes), clears
 * the speaking mark, stops speech, releases audio focus, and logs the close.
 */
class PlayerDismissListener
  implements DialogInterface.OnDismissListener
{
  PlayerDismissListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onDismiss(DialogInterface dialog)
  {
    if (!outer.isFragmentDestroyed())
    {
        outer.adapter.setSpeakingIndex(-1);
        if (outer.tts != null)
            outer.tts.stop();
        outer.abandonFocus();
        outer.refresh(true);
        if (outer.handler != null) {
            outer.handler.removeMessages(102);
        }
        outer.reportSpeech("close_reading");
    }
  }
}
