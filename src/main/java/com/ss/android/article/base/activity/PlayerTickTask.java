package com.ss.android.article.base.activity;

/**
 * Passes the fragment's current tag to its tick handler each time it runs.
 */
class PlayerTickTask
  implements Runnable
{
  PlayerTickTask(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void run()
  {
    int tag = outer.getCurrentTag();
    outer.hideNotifyView(tag);
  }
}
