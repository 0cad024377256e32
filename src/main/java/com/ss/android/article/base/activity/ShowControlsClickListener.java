package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The player's next button: moves reading on to the next article and logs it.
 */
class ShowControlsClickListener
  implements View.OnClickListener
{
  ShowControlsClickListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onClick(View view)
  {
    outer.playNext(true);
  }
}
