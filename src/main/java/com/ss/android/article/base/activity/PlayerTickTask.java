package com.ss.android.article.base.activity;

/**
 * Posted with a delay to hide the fragment's notify bar, passing the bar's current tag.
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
